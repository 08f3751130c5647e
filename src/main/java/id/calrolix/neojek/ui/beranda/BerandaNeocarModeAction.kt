/*
 * Asks the pool API to switch NeoCar mode to the given code in a coroutine on the caller's scope.
 * On success it reloads the online flag, offers, active trips, waiting count and NeoCar settings
 * through reload. busy is cleared in finally, so it drops after success, after an API refusal and
 * after a network failure alike.
 */
package id.calrolix.neojek.ui.beranda

import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun setNeocarMode(
    scope: CoroutineScope,
    kode: String,
    label: String,
    busy: MutableState<Boolean>,
    error: MutableState<String>,
    msg: MutableState<String>,
    online: MutableState<Boolean>,
    offers: MutableState<List<JsonObject>>,
    aktif: MutableState<List<JsonObject>>,
    openWaiting: MutableState<Int>,
    neocarBoleh: MutableState<Boolean>,
    neocarMode: MutableState<String>,
) {
    scope.launch {
        busy.value = true
        try {
            val r = ApiClient.api.pool(ApiClient.authHeader(), apiBody(
                mapOf("aksi" to "set_neocar_mode", "mode" to kode)))
            // A refused request keeps the old lists and shows the server's error, or a default
            // text when none is given. msg is left unchanged.
            if (!r.ok) { error.value = r.error ?: "Gagal ubah mode"; return@launch }
            msg.value = "Mode NeoCar: $label"
            error.value = ""
            reload(error, online, offers, aktif, openWaiting, neocarBoleh, neocarMode)
        } catch (e: Exception) {
            error.value = e.message ?: "Jaringan bermasalah"
        } finally {
            busy.value = false
        }
    }
}
