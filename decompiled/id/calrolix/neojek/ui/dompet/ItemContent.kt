/*
 * Draws one product of a PPOB list as an item content function, taking an item scope, an index, a
 * composer and change flags. The index picks a JsonObject from items, which becomes a NeoCard
 * holding a row with its "nama" text and its "harga_jual" price formatted by rupiah. Tapping the
 * row hands that object, scope and the six g1 holders to onItemTap, so selection, step, category,
 * busy state and destination change there, not here. Drawing is skipped when the flags show no
 * change and p3.I() returns true.
 */
package id.calrolix.neojek.ui.dompet

import androidx.compose.foundation.layout.LayoutWeightElement
import com.google.gson.JsonObject
import d3.m_2
import i1.g4_2
import id.calrolix.neojek.data.dbl
import id.calrolix.neojek.data.str
import id.calrolix.neojek.ui.components.NeoCard
import id.calrolix.neojek.ui.format.rupiah
import id.calrolix.neojek.ui.theme.NeoColors
import k1.e_2
import k1.g1
import k1.n2_2
import k1.n_2
import k1.r1_2
import k1.r_2
import p2.k0_2
import r2.k_2
import w0.i_2
import w0.s_2
import w0.y0_2
import w1.l_2
import w1.o_2
import vision.codec.mb
import x0.b_2
import x6.ua_2
import x9.z_2

/** Renders one PPOB product of the list as a clickable card row with its name and price. */
class ItemContent(
    private val items: List<JsonObject>,
    private val scope: z_2,
    private val selected: g1<JsonObject?>,
    private val inquiryNote: g1<String?>,
    private val step: g1<String>,
    private val kat: g1<String>,
    private val busy: g1<Boolean>,
    private val tujuan: g1<String>,
) : (b_2, Int, n_2, Int) -> Unit {
    override fun invoke(
        p1: b_2,
        p2: Int,
        p3: n_2,
        p4: Int,
    ) {
        // Change flags of the item scope and the index decide whether the item can be skipped
        var slotTable: Int = if ((p4 and 0xe) == 0) (if ((p3 as r_2).g(p1)) 4 else 2) or p4 else p4
        // Each flag group that the caller left at zero is filled in here: the 0xe group comes from
        // p3.g(p1) as 4 or 2, and the 0x70 group comes from p3.e(p2) as 32 or 16.
        if ((p4 and 0x70) == 0) {
            slotTable = slotTable or if ((p3 as r_2).e(p2)) 32 else 16
        }
        // Skipping needs the masked flags to equal 146 exactly. With p4 = 128 and both g and e
        // false, the flags become 128|2|16 = 146, and the body is skipped if I() is true. With p4
        // = 0 and both true, they are 36, and 36 and 0x2db = 0, so the card is always drawn.
        if ((slotTable and 0x2db) != 146 || !(p3 as r_2).I()) {
            // p2 must be a valid index into items; an index past its end throws
            // IndexOutOfBoundsException.
            val itm: JsonObject = this.items.get(p2)
            NeoCard(
                null,
                ua_2.n(
                    p3,
                    99474816) { q: s_2, p5: n_2, p6: Int ->
                    val composer = p5 as r_2
                    // The card content uses the same kind of skip test. With p6 = 16 the masked
                    // value is 16, so drawing depends on I(). With p6 = 17 it is 17, so the row is
                    // always drawn.
                    if ((p6 and 0x51) != 16 || !composer.I()) {
                        val modifier: o_2 = androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.a_2.i(
                                androidx.compose.foundation.layout.c_2.d(l_2.b, 1.0f),
                                false,
                                {
                                    // itm is captured from this call, so each card's tap forwards
                                    // its own product rather than re-reading items by index at tap
                                    // time.
                                    onItemTap(
                                        itm,
                                        this@ItemContent.scope,
                                        this@ItemContent.selected,
                                        this@ItemContent.inquiryNote,
                                        this@ItemContent.step,
                                        this@ItemContent.kat,
                                        this@ItemContent.busy,
                                        this@ItemContent.tujuan,
                                    )
                                },
                                7,
                            ),
                            4,
                        )
                        val arrangement: w0.c_2 = i_2.g
                        composer.b0(693286680)
                        val measurePolicy: k0_2 = y0_2.a(arrangement, w1.a_2.W, composer)
                        composer.b0(-1323940314)
                        val keyHash: Int = composer.P
                        val localMap: r1_2 = composer.p()
                        val factory: r2.j_2 = k_2.b
                        val materialized: s1.b_2 = androidx.compose.ui.layout.a_2.i(modifier)
                        // The row's node is only built when composer.a is an e_2; otherwise this
                        // path ends in a thrown NullPointerException.
                        if (composer.a !is e_2) {
                            y.f_2.y()
                            throw NullPointerException()
                        }
                        composer.e0()
                        if (composer.O) {
                            composer.o(factory)
                        } else {
                            composer.q0()
                        }
                        m7.b_2.x(composer, measurePolicy, k_2.e)
                        m7.b_2.x(composer, localMap, k_2.d)
                        val property: r2.i_2 = k_2.f
                        if (composer.O || composer.R() != keyHash) {
                            r1.c_2.j(keyHash, composer, keyHash, property)
                        }
                        r1.c_2.l(0, materialized, n2_2(composer), composer, 2058660585)
                        val name = str(itm, "nama")
                        if (!(1.0f > 0.0)) {
                            throw IllegalArgumentException("invalid weight 1.0; must be greater than zero".toString())
                        }
                        // The name carries a filled LayoutWeightElement, so it takes the width
                        // that the price text leaves over; the price has no modifier and keeps its
                        // own width.
                        g4_2.b(
                            name,
                            LayoutWeightElement(mb.d(1.0f, Float.MAX_VALUE), true),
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
                            131036)
                        // harga_jual is read as a number and shown through rupiah, in
                        // NeoColors.Blue, after the name.
                        val price: String = rupiah(dbl(itm, "harga_jual"))
                        g4_2.b(
                            price,
                            null,
                            NeoColors.Blue,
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
                            131034)
                        r1.c_2.p(composer, false, true, false, false)
                    } else {
                        composer.W()
                    }
                    Unit
                },
                p3,
                48,
                1,
            )
        } else {
            (p3 as r_2).W()
        }
    }
}
