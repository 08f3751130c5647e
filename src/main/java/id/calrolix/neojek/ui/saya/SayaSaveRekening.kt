/*
 * Saves a bank account entered on the screen. Each call starts a coroutine that posts the bank,
 * account number and holder name to rekeningAdd with the auth header. On success it shows a
 * confirmation, empties the three input states and calls reload with the profile and account-list
 * states. Any failure ends up as text in the error state.
 */
package id.calrolix.neojek.ui.saya

import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SayaSaveRekening(
    private val scope: CoroutineScope,
    private val bankDelegate: MutableState<String>,
    private val noRekDelegate: MutableState<String>,
    private val namaRekDelegate: MutableState<String>,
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
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            try {
                // The bank value is sent twice, once as the bank and once as the label field.
                val r = ApiClient.api.rekeningAdd(
                    ApiClient.authHeader(),
                    apiBody(mapOf(
                        "bank" to getBank(bankDelegate),
                        "no_rekening" to getNoRek(noRekDelegate),
                        "nama_rekening" to getNamaRek(namaRekDelegate),
                        "label" to getBank(bankDelegate),
                    ))
                )
                // A response whose ok is false stops here and leaves the typed inputs in place, so
                // the user can retry. The error shows the server's text or "Gagal simpan" when
                // none came back.
                if (!r.ok) {
                    setError(errorDelegate, r.error ?: "Gagal simpan")
                    return@launch
                }
                setMsg(msgDelegate, "Rekening tersimpan")
                setError(errorDelegate, "")
                setBank(bankDelegate, "")
                setNoRek(noRekDelegate, "")
                setNamaRek(namaRekDelegate, "")
                // reload gets every profile and account-list state to fill. It runs inside the
                // same try, so an exception it throws also reaches the catch below.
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
            } catch (e: Exception) {
                // Any Exception from the request, the setters or reload lands here. The error
                // shows its message or "Gagal" when the message is null, and the inputs are kept
                // unless they were already cleared.
                setError(errorDelegate, e.message ?: "Gagal")
            }
        }
    }
}
