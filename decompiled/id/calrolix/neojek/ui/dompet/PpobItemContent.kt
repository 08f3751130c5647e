/*
 * Renders one PPOB item card from the JsonObject at the given index of items. The card stacks the
 * produk field, then tujuan and status in a muted color, then a full-width row that pairs ref_id
 * with the amount formatted as rupiah in blue. The outer call and the card body each check their
 * change flags first and may return without drawing.
 */
package id.calrolix.neojek.ui.dompet

import com.google.gson.JsonObject
import d3.m_2
import i1.g4_2
import i1.h4_2
import i1.i4_2
import id.calrolix.neojek.data.dbl
import id.calrolix.neojek.data.str
import id.calrolix.neojek.ui.components.NeoCard
import id.calrolix.neojek.ui.format.rupiah
import id.calrolix.neojek.ui.theme.NeoColors
import k1.e_2
import k1.n2_2
import k1.n_2
import k1.r_2
import r2.k_2
import w0.i_2
import w0.s_2
import w0.y0_2
import w1.l_2
import x6.ua_2

class PpobItemContent(
    private val items: List<JsonObject>,
) : (x0.b_2, Int, n_2, Int) -> Unit {
    override fun invoke(
        scope: x0.b_2,
        index: Int,
        composer: n_2,
        changed: Int,
    ) {
        val composer = composer as r_2
        // The scope's two-bit field (mask 14) is filled only when it is empty: 4 if
        // composer.g(scope) is true, otherwise 2. For example, changed 0 with g false gives 2.
        val dirty =
            if ((changed and 14) == 0) {
                changed or
                    (if (composer.g(scope)) {
                        4
                    } else {
                        2
                    })
            } else {
                changed
            }
        // The index field (mask 112) is filled the same way with 32 or 16, and the result is then
        // masked by 731. Only 146, meaning bits 2, 16 and 128 set and the other masked bits clear,
        // leads to the early return, and only when composer.I() is true.
        if (((if ((changed and 112) == 0) dirty or (if (composer.e(index)) 32 else 16) else dirty) and 731) == 146) {
            if (composer.I()) {
                composer.W()
                return
            }
        }
        // Throws IndexOutOfBoundsException when index falls outside the items list given to the
        // constructor.
        val k = items[index]

        NeoCard(null, ua_2.n(composer, 1283410909) { _: s_2, composer: n_2, changed: Int ->
            val composer = composer as r_2
            // The card body makes its own check: when changed masked by 81 equals 16 and
            // composer.I() is true, it returns without drawing.
            if ((changed and 81) == 16) {
                if (composer.I()) {
                    composer.W()
                    return@n
                }
            }
            g4_2.b(
                str(k, "produk"),
                null,
                0L,
                0L,
                null,
                m_2.U,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                196608,
                0,
                131038,
            )
            // The middle-dot separator is always added, even when tujuan or status is empty.
            g4_2.b(
                str(k, "tujuan") + " · " + str(k, "status"),
                null,
                NeoColors.muted_0d7_KjU,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                (composer.m(i4_2.a) as h4_2).l,
                composer,
                0,
                0,
                65530,
            )
            // Full-width row holding the reference id and the amount.
            val modifier = androidx.compose.foundation.layout.c_2.d(l_2.b, 1f)
            composer.b0(693286680)
            val measurePolicy = y0_2.a(i_2.g, w1.a_2.W, composer)
            composer.b0(-1323940314)
            val compositeKeyHash = composer.P
            val localMap = composer.p()
            val factory = k_2.b
            val skippableUpdate = androidx.compose.ui.layout.a_2.i(modifier)
            if (composer.a !is e_2) {
                y.f_2.y()
            }
            composer.e0()
            if (composer.O) {
                composer.o(factory)
            } else {
                composer.q0()
            }
            m7.b_2.x(composer, measurePolicy, k_2.e)
            m7.b_2.x(composer, localMap, k_2.d)
            val setHash = k_2.f
            // The hash captured before node setup is written again only when composer.O is set or
            // composer.R() differs from it.
            if (composer.O || composer.R() != compositeKeyHash) {
                r1.c_2.j(compositeKeyHash, composer, compositeKeyHash, setHash)
            }
            r1.c_2.l(0, skippableUpdate, n2_2(composer), composer, 2058660585)
            g4_2.b(
                str(k, "ref_id"),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                (composer.m(i4_2.a) as h4_2).l,
                composer,
                0,
                0,
                65534,
            )
            g4_2.b(
                rupiah(dbl(k, "amount")),
                null,
                NeoColors.blue_0d7_KjU,
                0L,
                null,
                m_2.V,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                196608,
                0,
                131034,
            )
            // Closes the row begun above, so both texts must stay between the row setup and this
            // call.
            r1.c_2.p(composer, false, true, false, false)
        }, composer, 48, 1)
    }
}
