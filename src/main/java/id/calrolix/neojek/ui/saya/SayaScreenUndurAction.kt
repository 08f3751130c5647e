/*
 * Performs the "undur" profile action asynchronously when invoked. It launches a coroutine in the
 * given scope and sends aksi=undur with the auth header through ApiClient.api.profilAksi. On an ok
 * response it sets the message, clears the error and calls reload with the nine profile state
 * holders. Otherwise the response error, or a fixed fallback, goes into the error state.
 */
package id.calrolix.neojek.ui.saya

import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SayaScreenUndurAction(
    private val scope: CoroutineScope,
    private val busyDelegate: MutableState<Boolean>,
    private val errorDelegate: MutableState<String>,
    private val msgDelegate: MutableState<String>,
    private val namaDelegate: MutableState<String>,
    private val fotoUrlDelegate: MutableState<String>,
    private val hpDelegate: MutableState<String>,
    private val isMitraDelegate: MutableState<Boolean>,
    private val mitraDelegate: MutableState<String>,
    private val dokumenKurangDelegate: MutableState<List<String>>,
    private val mouSiapDelegate: MutableState<Boolean>,
    private val hasPinDelegate: MutableState<Boolean>,
    private val rekeningsDelegate: MutableState<List<JsonObject>>,
    private val confirmUndurDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            setBusy(busyDelegate, true)
            try {
                val resp = ApiClient.api.profilAksi(ApiClient.authHeader(), apiBody(mapOf("aksi" to "undur")))
                if (resp.ok) {
                    // The fixed text is used only when the response message is null.
                    setMsg(msgDelegate, resp.message ?: "Sudah undur diri")
                    setError(errorDelegate, "")
                    reload(
                        namaDelegate,
                        fotoUrlDelegate,
                        hpDelegate,
                        isMitraDelegate,
                        mitraDelegate,
                        dokumenKurangDelegate,
                        mouSiapDelegate,
                        hasPinDelegate,
                        rekeningsDelegate,
                    )
                } else setError(errorDelegate, resp.error ?: "Gagal undur diri")
            } catch (e: Exception) {
                // Exceptions from the request are caught so the coroutine does not fail, and a
                // null exception message becomes "Gagal".
                setError(errorDelegate, e.message ?: "Gagal")
            } finally {
                // This runs on success, failure and exception alike, so busy never stays true and
                // the confirmation flag is cleared after every attempt.
                setBusy(busyDelegate, false)
                setConfirmUndur(confirmUndurDelegate, false)
            }
        }
    }
}
