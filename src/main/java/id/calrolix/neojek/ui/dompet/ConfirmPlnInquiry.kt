/*
 * Handles picking a product by storing k as the selection, clearing the inquiry note and moving
 * step to confirm. Only for the pln category does it launch a coroutine on scope that sends kat,
 * kode, tujuan and nama to ppobInquiry and writes the answer into inquiryNote, with busy held true
 * meanwhile.
 */
package id.calrolix.neojek.ui.dompet

import com.google.gson.JsonObject
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.str
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConfirmPlnInquiry(
    private val k: JsonObject,
    private val scope: CoroutineScope,
    private val selected: MutableState<JsonObject?>,
    private val inquiryNote: MutableState<String>,
    private val step: MutableState<String>,
    private val kat: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val tujuan: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        setSelected(selected, k)
        setInquiryNote(inquiryNote, "")
        setStep(step, "confirm")
        if (getKat(kat) == "pln") {
            scope.launch {
                setBusy(busy, true)
                // A thrown failure shows its message as the note; the busy flag is cleared either way.
                runCatching {
                    val api = ApiClient.api
                    val token = ApiClient.authHeader()
                    val kode = str(k, "kode")
                    val tujuanValue = getTujuan(tujuan)
                    val nama = str(k, "nama")
                    val resp = api.ppobInquiry(token, apiBody(mapOf("kat" to "pln", "kode" to kode, "tujuan" to tujuanValue, "nama" to nama)))
                    if (resp.ok) {
                        val d = asObj(resp.data)
                        val n = (d?.let { str(it, "nama_pelanggan") } ?: "")
                        val p = (d?.let { str(it, "daya") }.orEmpty())
                        // Drops blank parts before joining them with a middle dot, so a name alone
                        // gives just the name and two blanks give an empty note.
                        setInquiryNote(inquiryNote, listOf(n, p).filter { it.isNotBlank() }.joinToString(" · "))
                    } else {
                        // A failed response shows its error, or an empty note when the error is
                        // null.
                        setInquiryNote(inquiryNote, resp.error ?: "")
                    }
                }.onFailure { setInquiryNote(inquiryNote, it.message ?: "Gagal cek pelanggan") }
                setBusy(busy, false)
            }
        }
    }
}
