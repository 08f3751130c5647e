package id.calrolix.neojek.ui.saya

import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import k1.g1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SayaSaveRekening(
    private val scope: CoroutineScope,
    private val bankDelegate: g1,
    private val noRekDelegate: g1,
    private val namaRekDelegate: g1,
    private val errorDelegate: g1,
    private val msgDelegate: g1,
    private val namaDelegate: g1,
    private val fotoUrlDelegate: g1,
    private val hpDelegate: g1,
    private val isMitraDelegate: g1,
    private val mitraDelegate: g1,
    private val dokumenKurangDelegate: g1,
    private val mouSiapDelegate: g1,
    private val hasPinDelegate: g1,
    private val rekeningsDelegate: g1,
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
