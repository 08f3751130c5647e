/*
 * Runs the OTP part of partner registration. daftarMitraOtp sends the phone number and name with
 * intent "daftar". If the server already returns an access token, that token is stored and step
 * moves to 2. Otherwise the returned challenge is kept for verifyOtp, which sends it back with the
 * typed OTP. Both functions raise busy and clear error first, report any failure through error,
 * and lower busy in their finally block.
 */
package id.calrolix.neojek.ui.auth

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import id.calrolix.neojek.BuildConfig
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody

internal suspend fun daftarMitraOtp(
    busy: MutableState<Boolean>,
    error: MutableState<String>,
    hp: MutableState<String>,
    nama: MutableState<String>,
    daftarToken: MutableState<String>,
    step: MutableIntState,
    challenge: MutableState<String>
) {
    // The finally block lowers busy again on every exit, including the early return after a failed
    // response.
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
        // On failure step stays unchanged, so the user remains on the same screen and can retry.
        if (!resp.ok) {
            setError(error, resp.error ?: "Gagal kirim OTP")
            return
        }
        // A non-blank token lets the user skip OTP entry. The token is kept for daftarMitraSubmit
        // and step jumps straight to 2.
        if (!resp.accessToken.isNullOrBlank()) {
            setDaftarToken(daftarToken, resp.accessToken)
            setStep(step, 2)
        } else {
            // Tanpa token: simpan challenge dari server.
            setChallenge(challenge, resp.challenge ?: "")
        }
    } catch (e: Exception) {
        // An exception thrown by the call becomes error text, with a fixed fallback when its
        // message is null.
        setError(error, e.message ?: "Jaringan bermasalah")
    } finally {
        setBusy(busy, false)
    }
}

internal suspend fun verifyOtp(
    busy: MutableState<Boolean>,
    error: MutableState<String>,
    hp: MutableState<String>,
    otp: MutableState<String>,
    challenge: MutableState<String>,
    daftarToken: MutableState<String>,
    step: MutableIntState,
) {
    busy.value = true
    error.value = ""
    try {
        // The challenge holds whatever daftarMitraOtp stored. It is an empty string if the server
        // sent none.
        val res = ApiClient.api.otpVerify(
            apiBody(
                mapOf(
                    "hp" to hp.value,
                    "otp" to otp.value,
                    "challenge" to challenge.value,
                    "intent" to "daftar",
                    "allow_daftar" to true,
                    "device_label" to "NeoJek Android",
                    "app_vn" to BuildConfig.VERSION_NAME,
                    "app_vc" to BuildConfig.VERSION_CODE
                )
            )
        )
        val token = res.accessToken
        // Both conditions must hold. An ok response without a token is still rejected, with "OTP
        // salah" unless the server gave an error.
        if (!res.ok || token.isNullOrBlank()) {
            error.value = res.error ?: "OTP salah"
            return
        }
        // daftarMitraSubmit later sends this token as its Bearer credential.
        daftarToken.value = token
        step.intValue = 2
    } catch (e: Exception) {
        error.value = e.message ?: "Jaringan bermasalah"
    } finally {
        busy.value = false
    }
}
