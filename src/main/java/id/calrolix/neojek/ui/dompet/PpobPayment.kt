/*
 * Buys the selected PPOB product by sending the category, the product's "kode" and the destination
 * to ppobBeli with the auth header. On success it writes the message, reference and new balance
 * into the given states and sets step to "done". busy stays raised during the call and error is
 * cleared first. Any failure, including an ok-false response, goes to error and leaves step
 * unchanged.
 */
package id.calrolix.neojek.ui.dompet

import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.dbl
import id.calrolix.neojek.data.str

internal suspend fun payPpob(
    busy: MutableState<Boolean>,
    error: MutableState<String>,
    sel: JsonObject,
    kat: MutableState<String>,
    tujuan: MutableState<String>,
    resultMsg: MutableState<String>,
    resultRef: MutableState<String>,
    saldo: MutableState<Double>,
    step: MutableState<String>,
) {
    setBusy(busy, true)
    setError(error, "")
    try {
        val api = ApiClient.api
        val auth = ApiClient.authHeader()
        val res =
            apiBody(
                mapOf(
                    "kat" to getKat(kat),
                    "kode" to str(sel, "kode"),
                    "tujuan" to getTujuan(tujuan),
                ))
        val env = api.ppobBeli(auth, res)
        if (!env.ok) {
            throw Exception(env.error ?: "Gagal bayar")
        }
        val obj = asObj(env.data)
        val message = if (obj != null) str(obj, "message") else null
        var msg = message ?: ""
        // A blank or missing message falls back to "Transaksi " plus the status, which reads
        // "Transaksi null" when data or status is absent.
        if (msg.isBlank()) {
            msg = "Transaksi " + (if (obj != null) str(obj, "status") else null)
        }
        setResultMsg(resultMsg, msg)
        val refId = if (obj != null) str(obj, "ref_id") else null
        setResultRef(resultRef, refId ?: "")
        // Without a data object, the previous balance is kept.
        setSaldo(saldo, if (obj != null) dbl(obj, "saldo") else getSaldo(saldo))
        setStep(step, "done")
    } catch (e: Throwable) {
        setError(error, e.message ?: "Gagal bayar")
    }

    setBusy(busy, false)
}
