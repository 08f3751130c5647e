/*
 * Accepts one offer when invoked. It marks the offer handled under its key and stops the offer
 * alert right away, then posts an "ambil" pool request on the given scope with the offer's kind
 * and id. After that it reloads the shared screen state and either reports the server's error or
 * opens the trip. The MutableState fields belong to the caller's screen and are passed straight
 * through to reload.
 */
package id.calrolix.neojek.ui.beranda

import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import id.calrolix.neojek.data.int
import id.calrolix.neojek.data.str
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AcceptOfferAction(
    private val offer: JsonObject,
    private val scope: CoroutineScope,
    private val handled: MutableState<String>,
    private val onOpenTrip: () -> Unit,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String>,
    private val online: MutableState<Boolean>,
    private val offers: MutableState<List<JsonObject>>,
    private val aktif: MutableState<List<JsonObject>>,
    private val openWaiting: MutableState<Int>,
    private val neocarBoleh: MutableState<Boolean>,
    private val neocarMode: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // This runs synchronously before the coroutine starts, so the offer counts as handled even
        // if the request later fails or throws.
        setHandled(handled, offerKey(offer))
        OfferAlert.stop()
        scope.launch {
            setBusy(busy, true)
            try {
                val res =
                    ApiClient.api.pool(
                        ApiClient.authHeader(),
                        apiBody(
                            mapOf(
                                "aksi" to "ambil",
                                "kind" to str(offer, "kind"),
                                "id" to int(offer, "id"),
                            ),
                        ),
                    )
                // Reload runs after both success and a server refusal, but an exception skips it.
                // It runs first, since a successful load clears error and would wipe the refusal.
                reload(error, online, offers, aktif, openWaiting, neocarBoleh, neocarMode)
                if (!res.ok) {
                    setError(error, res.error ?: "Gagal ambil")
                } else {
                    onOpenTrip()
                }
            } catch (e: Exception) {
                // An exception skips reload, so the lists keep their old contents and only error
                // changes.
                setError(error, e.message ?: "Jaringan bermasalah")
            } finally {
                // Clearing busy in finally resets it after success, refusal and exception alike.
                setBusy(busy, false)
            }
        }
    }
}
