package id.calrolix.neojek.ui.dompet

import b9.g_2
import com.google.gson.JsonObject
import c9.w_2
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.dbl
import id.calrolix.neojek.data.str
import k1.g1
import w9.k_2

internal suspend fun payPpob(
    busy: g1<Boolean?>,
    error: g1<String?>,
    sel: JsonObject,
    kat: g1<String?>,
    tujuan: g1<String?>,
    resultMsg: g1<String?>,
    resultRef: g1<String?>,
    saldo: g1<Double?>,
    step: g1<String?>,
) {
    // busy is set before the try and cleared after the catch, so it resets on success and on
    // failure alike. The old error is cleared first.
    setBusy(busy, true)
    setError(error, "")
    try {
        val api = ApiClient.api
        val auth = ApiClient.authHeader()
        val res =
            apiBody(
                w_2.M(
                    *arrayOf(
                        g_2("kat", getKat(kat)),
                        g_2("kode", str(sel, "kode")),
                        g_2("tujuan", getTujuan(tujuan)),
                    )
                ))
        val env = api.ppobBeli(auth, res)
        // A failed envelope becomes an exception carrying the server error or "Gagal bayar". The
        // catch below turns it into the error message.
        if (!env.ok) {
            throw Exception(env.error ?: "Gagal bayar")
        }
        val obj = asObj(env.data)
        val message = if (obj != null) str(obj, "message") else null
        var msg = if (message == null) "" else message
        if (k_2.G(msg)) {
            msg = "Transaksi " + (if (obj != null) str(obj, "status") else null)
        }
        setResultMsg(resultMsg, msg)
        val refId = if (obj != null) str(obj, "ref_id") else null
        setResultRef(resultRef, if (refId == null) "" else refId)
        // When data is not an object, saldo keeps its current value.
        val saldoVal = if (obj != null) dbl(obj, "saldo") else getSaldo(saldo)
        setSaldo(saldo, saldoVal)
        // The step moves to "done" only when every step above succeeds.
        setStep(step, "done")
    } catch (e: Throwable) {
        setError(error, e.message ?: "Gagal bayar")
    }

    setBusy(busy, false)
}
