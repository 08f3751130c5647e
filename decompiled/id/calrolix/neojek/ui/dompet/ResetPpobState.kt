/*
 * Resets the PPOB form from category object k. The category becomes k's key field, the
 * destination, inquiry note and selection are cleared, items is set to t_2.Q, and step goes back
 * to produk.
 */
package id.calrolix.neojek.ui.dompet

import com.google.gson.JsonObject
import c9.t_2
import id.calrolix.neojek.data.str
import k1.g1

internal class ResetPpobState(
    private val k: JsonObject,
    private val kat: g1,
    private val tujuan: g1,
    private val selected: g1,
    private val items: g1,
    private val inquiryNote: g1,
    private val step: g1,
) : () -> Unit {
    override fun invoke() {
        setKatState(kat, str(k, "key"))
        setTujuanState(tujuan, "")
        setSelectedState(selected, null)
        setItemsState(items, t_2.Q)
        setInquiryNoteState(inquiryNote, "")
        setStepState(step, "produk")
    }
}
