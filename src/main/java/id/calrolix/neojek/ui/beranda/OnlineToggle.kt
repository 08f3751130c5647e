/*
 * Switches the courier's online status on the server and then refreshes the home screen state.
 * Invoking it asks for fine location if locOk is false, then runs a coroutine that marks busy,
 * posts set_online to the pool endpoint and passes every shared state to reload. Failures land in
 * error, and busy is cleared in every case.
 */
package id.calrolix.neojek.ui.beranda

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Requests location if not yet granted, then toggles set_online on the pool.
 */
internal class OnlineToggle(
    private val askLoc: ActivityResultLauncher<String>,
    private val scope: CoroutineScope,
    private val locOk: MutableState<Boolean>,
    private val busy: MutableState<Boolean>,
    private val online: MutableState<Boolean>,
    private val error: MutableState<String>,
    private val offers: MutableState<List<JsonObject>>,
    private val aktif: MutableState<List<JsonObject>>,
    private val openWaiting: MutableState<Int>,
    private val neocarBoleh: MutableState<Boolean>,
    private val neocarMode: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The launcher only starts the permission prompt, so the server call below runs without
        // waiting for the user's answer.
        if (!locOk.value) askLoc.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        scope.launch {
            busy.value = true
            try {
                val r = ApiClient.api.pool(ApiClient.authHeader(),
                    apiBody(mapOf("aksi" to "set_online", "online" to if (online.value) 0 else 1)))
                if (!r.ok) error.value = r.error ?: "Gagal ubah status"
                // Runs even after a failed response, so a server error message is set before the
                // refresh.
                reload(error, online, offers, aktif, openWaiting, neocarBoleh, neocarMode)
            } catch (e: Exception) {
                error.value = e.message ?: "Jaringan bermasalah"
            } finally { busy.value = false }
        }
    }
}
