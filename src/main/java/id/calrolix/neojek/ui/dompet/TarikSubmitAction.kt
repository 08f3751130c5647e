/*
 * Sends the amount and selected rekening through dompetTarik inside the given scope. A failed
 * result shows the server's error, and a success closes the panel and awaits reloadHome. busy is
 * set first and reset in finally, whatever the outcome.
 */
package id.calrolix.neojek.ui.dompet

import androidx.compose.runtime.MutableState
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TarikSubmitAction(
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val tarikJumlah: MutableState<String>,
    private val tarikRekId: MutableState<Int>,
    private val error: MutableState<String>,
    private val panel: MutableState<String>,
    private val reloadHome: suspend () -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            setBusy(busy, true)
            try {
                val api = ApiClient.api
                val token = ApiClient.authHeader()
                // Empty or overflowing text gives null, so 0 is sent instead of throwing.
                val jumlah = tarikJumlah.value.toLongOrNull() ?: 0L
                val rekId = readTarikRekId(tarikRekId)
                val res = api.dompetTarik(
                    token,
                    apiBody(mapOf("jumlah" to jumlah, "id_rekening" to rekId))
                )
                if (!res.ok) {
                    setError(error, res.error ?: "Gagal tarik")
                } else {
                    setPanel(panel, "")
                    reloadHome()
                }
            } catch (e: Exception) {
                // Exceptions from reloadHome also land here, so a reload failure shows an error
                // even after a successful submit.
                setError(error, e.message ?: "Gagal")
            } finally {
                setBusy(busy, false)
            }
        }
    }
}
