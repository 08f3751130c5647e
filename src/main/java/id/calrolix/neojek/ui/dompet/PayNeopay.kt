/*
 * Checks the amount and PIN, then posts the scanned payload to the NeoPay pay endpoint. On success
 * it shows a receipt message, clears the scan and PIN, closes the panel and reloads home data.
 * Busy is set at the start and always cleared in finally. Every failure, including a failed check,
 * ends up as the error message.
 */
package id.calrolix.neojek.ui.dompet

import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.str
import androidx.compose.runtime.MutableState

/** Pays the scanned NeoPay code from the wallet, then reloads the wallet home data. */
internal suspend fun payNeopay(
    busy: MutableState<Boolean>, error: MutableState<String>, payLocked: MutableState<Long>, payJumlah: MutableState<String>,
    payPin: MutableState<String>, scanRaw: MutableState<String>, payHp: MutableState<String>, info: MutableState<String>,
    panel: MutableState<String>, reloadHome: suspend () -> Unit,
) {
    setBusy(busy, true); setError(error, "")
    try {
        // A locked amount from the scanned code wins over the typed amount
        val jumlah = if (payLockedValue(payLocked) > 0) payLockedValue(payLocked)
            else (payJumlahValue(payJumlah).toLongOrNull() ?: 0L)
        // With no locked amount, a typed "500" gives 500 and fails here. Non-numeric text gives 0
        // and also fails.
        if (jumlah < 1000) throw Exception("Minimal bayar Rp 1.000.")
        if (payPinValue(payPin).length < 6) throw Exception("PIN Dompet 6 digit.")
        val res = ApiClient.api.dompetNeopayBayar(
            ApiClient.authHeader(),
            apiBody(mapOf("payload" to scanRawValue(scanRaw), "jumlah" to jumlah, "pin" to payPinValue(payPin))),
        )
        if (res.ok) {
            val d = res.data.asObj()
            // A blank or missing recipient from the server falls back to the phone number in
            // payHp.
            val penerima = (d?.str("penerima") ?: "").ifBlank { payHpValue(payHp) }
            val kode = d?.str("kode") ?: ""
            setInfo(info, "NeoPay berhasil ke $penerima${if (kode.isNotBlank()) " · $kode" else ""}")
            setScanRaw(scanRaw, ""); setPayPin(payPin, ""); setPanel(panel, "")
            reloadHome()
        } else throw Exception(res.error ?: "Gagal bayar")
    } catch (e: Exception) { setError(error, e.message ?: "Gagal bayar") } finally { setBusy(busy, false) }
}
