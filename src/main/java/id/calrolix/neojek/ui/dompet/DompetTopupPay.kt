/*
 * Creates a top-up transaction for the chosen payment method code and stores the returned payment
 * instructions for the "pay" step. Like the method loader, it first resets busy, error and the
 * previous URL, QR and order. It then validates the amount and the code, and posts to the same
 * top-up endpoint with "payment_method". From the response it copies the order id, reference, fee,
 * credited amount, display name, payment URL and QR string into state. Failures become the error
 * message, and busy is cleared in finally.
 */
package id.calrolix.neojek.ui.dompet

import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.int
import id.calrolix.neojek.data.str
import androidx.compose.runtime.MutableState

/** Buat transaksi top up via backend; simpan order, referensi, biaya, URL bayar & QR. */
suspend fun submitTopup(
    code: String, busyDelegate: MutableState<Boolean>, errorDelegate: MutableState<String>, topupPaidDelegate: MutableState<Boolean>,
    topupUrlDelegate: MutableState<String>, topupQrDelegate: MutableState<String>, topupOrderDelegate: MutableState<String>,
    topupNominalDelegate: MutableState<String>, topupRefDelegate: MutableState<String>, topupFeeDelegate: MutableState<Int>,
    topupMasukDelegate: MutableState<Int>, topupPayNameDelegate: MutableState<String>, topupStepDelegate: MutableState<String>
) {
    setBusy(busyDelegate, true); setError(errorDelegate, ""); setTopupPaid(topupPaidDelegate, false)
    setTopupUrl(topupUrlDelegate, ""); setTopupQr(topupQrDelegate, ""); setTopupOrder(topupOrderDelegate, "")
    try {
        val nominal = getTopupNominal(topupNominalDelegate).toLongOrNull() ?: 0L
        if (nominal < 10_000) throw Exception("Minimal top up Rp 10.000")
        if (code.isBlank()) throw Exception("Pilih metode bayar")
        val res = ApiClient.api.dompetTopup(ApiClient.authHeader(), apiBody(mapOf("nominal" to nominal, "payment_method" to code)))
        if (!res.ok) throw Exception(res.error ?: "Gagal top up")
        // A null tx is tolerated here, and every field below falls back to empty text or 0.
        val tx = asObj(res.data)
        setTopupOrder(topupOrderDelegate, tx?.let { str(it, "order_id") }.orEmpty())
        setTopupRef(topupRefDelegate, tx?.let { str(it, "reference") }.orEmpty())
        setTopupFee(topupFeeDelegate, tx?.let { int(it, "biaya") } ?: 0)
        // When no "masuk_dompet" value is read, the credited amount is the nominal minus the fee
        // stored just above: 50000 with a biaya of 1500 gives 48500.
        setTopupMasuk(topupMasukDelegate, tx?.let { int(it, "masuk_dompet") } ?: (nominal.toInt() - getTopupFee(topupFeeDelegate)))
        // Without a "payment_name", the method code itself is shown.
        setTopupPayName(topupPayNameDelegate, tx?.let { str(it, "payment_name") }.orEmpty().ifBlank { code })
        setTopupUrl(topupUrlDelegate, tx?.let { str(it, "payment_url") }.orEmpty())
        setTopupQr(topupQrDelegate, tx?.let { str(it, "qr_string") }.orEmpty())
        // At least one of the URL or the QR string must be present. Otherwise the step stays
        // unchanged, while the order, reference and fee written above remain in state.
        if (getTopupUrl(topupUrlDelegate).isBlank() && getTopupQr(topupQrDelegate).isBlank()) throw Exception("Instruksi bayar tidak terbentuk")
        setTopupStep(topupStepDelegate, "pay")
    } catch (e: Exception) { setError(errorDelegate, e.message ?: "Gagal top up") } finally { setBusy(busyDelegate, false) }
}
