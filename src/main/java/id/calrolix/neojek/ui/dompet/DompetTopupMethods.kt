/*
 * Loads the payment methods available for the entered top-up amount and fills the Compose state
 * that drives the method-selection step. It first resets the busy flag, the error text and any
 * earlier payment result. It then checks the amount and calls the wallet top-up endpoint with
 * action "methods". From the response it stores the methods, the category order, the category
 * labels and the active category, each in its own MutableState holder. Any thrown exception
 * becomes the error text, and the finally block clears busy on every path.
 */
package id.calrolix.neojek.ui.dompet

import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import id.calrolix.neojek.data.arr
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.str
import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject

/** Muat metode bayar beserta urutan & label kategori dari backend; pakai kategori bawaan bila backend tidak mengirimnya. */
suspend fun loadTopupMethods(
    busyDelegate: MutableState<Boolean>, errorDelegate: MutableState<String>, topupPaidDelegate: MutableState<Boolean>,
    topupUrlDelegate: MutableState<String>, topupQrDelegate: MutableState<String>, topupOrderDelegate: MutableState<String>,
    topupNominalDelegate: MutableState<String>, topupMethodsDelegate: MutableState<List<JsonObject>>,
    topupCatOrderDelegate: MutableState<List<String>>, topupCatLabelsDelegate: MutableState<Map<String, String>>,
    topupActiveCatDelegate: MutableState<String>, topupStepDelegate: MutableState<String>
) {
    // Paid, URL, QR and order are cleared before the request, so a failed load never leaves an
    // earlier payment visible.
    setBusy(busyDelegate, true); setError(errorDelegate, ""); setTopupPaid(topupPaidDelegate, false)
    setTopupUrl(topupUrlDelegate, ""); setTopupQr(topupQrDelegate, ""); setTopupOrder(topupOrderDelegate, "")
    try {
        // Text that does not parse, such as "abc" or an empty field, becomes 0 and fails the
        // minimum check: 9999 is rejected and 10000 passes.
        val nominal = getTopupNominal(topupNominalDelegate).toLongOrNull() ?: 0L
        if (nominal < 10_000) throw Exception("Minimal top up Rp 10.000")
        val res = ApiClient.api.dompetTopup(ApiClient.authHeader(), apiBody(mapOf("nominal" to nominal, "action" to "methods")))
        if (!res.ok) throw Exception(res.error ?: "Gagal muat metode")
        val j = asObj(res.data) ?: throw Exception("Respons kosong")
        val methods = arr(j, "methods").mapNotNull { asObj(it) }
        if (methods.isEmpty()) throw Exception("Tidak ada metode bayar")
        setTopupMethods(topupMethodsDelegate, methods)
        // Null, JSON-null and blank entries are dropped, and if nothing remains the fixed
        // four-category order below is used.
        val order = arr(j, "category_order").mapNotNull { el -> if (el != null && !el.isJsonNull) el.asString.takeIf { it.isNotBlank() } else null }
        setTopupCatOrder(topupCatOrderDelegate, order.ifEmpty { listOf("qris", "va", "ewallet", "other") })
        // A blank label falls back to its key, so {"va": ""} gives "va" to "va"; a missing or
        // empty object falls back to the default labels.
        setTopupCatLabels(
            topupCatLabelsDelegate,
            (j["category_labels"]?.let { el -> asObj(el)?.let { o -> o.keySet().associate { k -> k to (str(o, k).ifBlank { k }) } } } ?: emptyMap())
                .ifEmpty { mapOf("qris" to "QRIS", "va" to "Virtual Account", "ewallet" to "E-Wallet", "other" to "Lainnya") }
        )
        // The category order is read back from state right after being set. The active category is
        // the first one that has a method with a matching "category": for order [qris, va] with
        // only va methods, va is chosen. If no category matches, the first category is used.
        setTopupActiveCat(topupActiveCatDelegate, getTopupCatOrder(topupCatOrderDelegate).firstOrNull { c -> methods.any { str(it, "category") == c } }.orEmpty().ifBlank { getTopupCatOrder(topupCatOrderDelegate).firstOrNull().orEmpty() })
        setTopupStep(topupStepDelegate, "methods")
    } catch (e: Exception) { setError(errorDelegate, e.message ?: "Gagal muat metode") } finally { setBusy(busyDelegate, false) }
}
