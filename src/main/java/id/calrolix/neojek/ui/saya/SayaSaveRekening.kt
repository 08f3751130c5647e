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
                // Sends the current field values, and the bank text is also used as the label.
                val r = ApiClient.api.rekeningAdd(
                    ApiClient.authHeader(),
                    apiBody(mapOf(
                        "bank" to sayaScreenGetBank(bankDelegate),
                        "no_rekening" to sayaScreenGetNoRek(noRekDelegate),
                        "nama_rekening" to sayaScreenGetNamaRek(namaRekDelegate),
                        "label" to sayaScreenGetBank(bankDelegate),
                    ))
                )
                // On failure the inputs stay filled, so the user can correct them and retry.
                if (!r.ok) {
                    sayaScreenSetError(errorDelegate, r.error ?: "Gagal simpan")
                    return@launch
                }
                sayaScreenSetMsg(msgDelegate, "Rekening tersimpan")
                sayaScreenSetError(errorDelegate, "")
                // The form is emptied only after the server accepts the account.
                sayaScreenSetBank(bankDelegate, "")
                sayaScreenSetNoRek(noRekDelegate, "")
                sayaScreenSetNamaRek(namaRekDelegate, "")
                // Reloads the profile state so the rekenings list includes the new account.
                sayaScreenReload(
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
                // An exception from the call or the reload becomes the error text, or "Gagal" if
                // it has no message.
                sayaScreenSetError(errorDelegate, e.message ?: "Gagal")
            }
        }
    }
}
