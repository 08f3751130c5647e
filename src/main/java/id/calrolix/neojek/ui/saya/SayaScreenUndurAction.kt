package id.calrolix.neojek.ui.saya

import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import k1.g1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SayaScreenUndurAction(
    private val scope: CoroutineScope,
    private val busyDelegate: g1,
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
    private val confirmUndurDelegate: g1,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            setBusy(busyDelegate, true)
                try {
                    val resp = ApiClient.api.profilAksi(ApiClient.authHeader(), apiBody(mapOf("aksi" to "undur")))
                    if (resp.ok) {
                        setMsg(msgDelegate, resp.message ?: "Sudah undur diri")
                        // Clears any error left from an earlier attempt, so only the success
                        // message shows.
                        setError(errorDelegate, "")
                        // Profile fields reload only after a successful withdrawal; a failure
                        // leaves them as they were.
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
                    // A message-less exception still shows the short generic text.
                    setError(errorDelegate, e.message ?: "Gagal")
                } finally {
                    setBusy(busyDelegate, false)
                    // Runs on success, failure and thrown errors alike, so busy is always cleared
                    // and the confirmation always closes.
                    setConfirmUndur(confirmUndurDelegate, false)
                }
        }
    }
}
