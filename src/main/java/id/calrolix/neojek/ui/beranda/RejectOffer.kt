/*
 * Rejects an offer by posting a "tolak" pool request with its kind and id, then reloading the
 * shared screen state through reload.
 */
package id.calrolix.neojek.ui.beranda

import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import id.calrolix.neojek.data.int
import id.calrolix.neojek.data.str

internal suspend fun rejectOffer(
    offer: JsonObject,
    error: MutableState<String>,
    online: MutableState<Boolean>,
    offers: MutableState<List<JsonObject>>,
    aktif: MutableState<List<JsonObject>>,
    openWaiting: MutableState<Int>,
    neocarBoleh: MutableState<Boolean>,
    neocarMode: MutableState<String>,
) {
    try {
        // The response is not read, so a server refusal still goes on to reload.
        ApiClient.api.pool(
            ApiClient.authHeader(),
            apiBody(
                mapOf(
                    "aksi" to "tolak",
                    "kind" to str(offer, "kind"),
                    "id" to int(offer, "id"),
                ),
            ),
        )
        // An exception from the request or from reload is swallowed, so nothing further is set
        // here and the caller gets no signal.
        reload(error, online, offers, aktif, openWaiting, neocarBoleh, neocarMode)
    } catch (_: Exception) {
    }
}
