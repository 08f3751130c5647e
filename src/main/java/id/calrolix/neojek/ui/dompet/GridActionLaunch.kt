/*
 * Turns a tap on a wallet grid action into a coroutine that clears both messages and then sets the
 * shared panel state by the action key. The neopay key resets every payment field and asks for
 * camera permission if it has not been granted. Mutasi loads transaction rows into shared state,
 * rekening reloads home data, and any other key becomes the panel name.
 */
package id.calrolix.neojek.ui.dompet

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.arr
import id.calrolix.neojek.data.asObj
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click handler for a wallet grid action: opens the matching panel and loads what it needs. */
internal class GridActionLaunch(
    private val scope: CoroutineScope,
    private val action: GridAction,
    private val camLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val error: MutableState<String>,
    private val info: MutableState<String>,
    private val scanRaw: MutableState<String>,
    private val payHp: MutableState<String>,
    private val payJumlah: MutableState<String>,
    private val payLocked: MutableState<Long>,
    private val payPin: MutableState<String>,
    private val panel: MutableState<String>,
    private val camGranted: MutableState<Boolean>,
    private val mutasi: MutableState<List<JsonObject>>,
    private val reloadHome: suspend () -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Both messages are cleared first, so text from an earlier action never shows beside
            // the new panel.
            setError(error, ""); setInfo(info, "")
            when (action.key) {
                "neopay" -> {
                    setScanRaw(scanRaw, ""); setPayHp(payHp, ""); setPayJumlah(payJumlah, "")
                    setPayLocked(payLocked, 0L); setPayPin(payPin, ""); setPanel(panel, "neopay")
                    if (!camGrantedValue(camGranted)) camLauncher.launch(Manifest.permission.CAMERA)
                }
                "mutasi" -> {
                    // The panel opens before the request, so it shows while rows load. On failure
                    // the old rows stay and only the error is set.
                    setPanel(panel, "mutasi")
                    try {
                        val res = ApiClient.api.dompetMutasi(ApiClient.authHeader())
                        // A missing data object or rows array gives an empty list, and entries
                        // that are not objects are dropped.
                        val rows = res.data.asObj()?.arr("rows")?.mapNotNull { it.asObj() } ?: emptyList()
                        setMutasi(mutasi, rows)
                    } catch (e: Exception) {
                        setError(error, e.message ?: "Jaringan bermasalah")
                    }
                }
                "rekening" -> {
                    setPanel(panel, "rekening")
                    reloadHome()
                }
                else -> setPanel(panel, action.key)
            }
        }
    }
}
