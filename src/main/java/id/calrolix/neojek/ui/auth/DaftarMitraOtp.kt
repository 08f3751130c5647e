package id.calrolix.neojek.ui.auth

import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import k1.e1_2
import k1.g1

internal suspend fun daftarMitraOtp(
    busy: g1,
    error: g1,
    hp: g1,
    nama: g1,
    daftarToken: g1,
    step: e1_2,
    challenge: g1
) {
    setBusy(busy, true)
    setError(error, "")
    try {
        val resp = ApiClient.api.otpRequest(
            apiBody(
                mapOf(
                    "hp" to getHp(hp),
                    "intent" to "daftar",
                    "nama" to getNama(nama),
                )
            )
        )
        if (!resp.ok) {
            setError(error, resp.error ?: "Gagal kirim OTP")
            return
        }
        // With a token, the flow moves straight to step 2. Otherwise the step stays the same and
        // the server challenge is kept, or an empty string if none came back.
        if (!resp.accessToken.isNullOrBlank()) {
            setDaftarToken(daftarToken, resp.accessToken)
            setStep(step, 2)
        } else {
            // Tanpa token: simpan challenge dari server.
            setChallenge(challenge, resp.challenge ?: "")
        }
    } catch (e: Exception) {
        setError(error, e.message ?: "Jaringan bermasalah")
    } finally {
        setBusy(busy, false)
    }
}
