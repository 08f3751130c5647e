/*
 * Draws the "Ya, undur diri" label as the content of a TextButton. The three-argument lambda takes
 * the button's z0_2 receiver, the composer and the change flags. Unlike the plain labels, it sets
 * a colour from NeoColors and a weight value from m_2.
 */
package id.calrolix.neojek.ui.saya;

import d3.m_2;

import h4.a_2;

import i1.g4_2;

import id.calrolix.neojek.ui.theme.NeoColors;

import k1.n_2;
import k1.r_2;

import m9.f_2;

import n9.j_2;

import w0.z0_2;

/**
 * Implements f_2 rather than e_2 because the receiver is an extra first argument.
 */
final class ComposableSingletons$SayaScreenKt$8 extends j_2 implements f_2 {
    public static final ComposableSingletons$SayaScreenKt$8 INSTANCE = new ComposableSingletons$SayaScreenKt$8();

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // A p3 that is not a Number throws ClassCastException before any drawing.
        invoke((z0_2) p1, (n_2) p2, ((Number) p3).intValue());
        return b9.n_2.a;
    }

    public final void invoke(z0_2 $this$TextButton, n_2 composer, int changed) {
        // Called before the skip check, so the receiver is handled even when drawing is skipped.
        a_2.i($this$TextButton, "$this$TextButton");
        // Nothing changed: skip this group when the composer allows it
        if ((changed & 81) == 16) {
            // Mask 81 keeps bits 0, 4 and 6, and it must equal 16 to reach this cast. For example,
            // changed 16 may skip, while 17 or 80 draws.
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        m_2 baseWeight = m_2.R;
        // The third argument takes the danger colour and the sixth takes m_2.V, where the other
        // labels pass 0L and null, so the trailing numbers differ from theirs too.
        g4_2.b("Ya, undur diri", null, NeoColors.INSTANCE.getDanger_0d7_KjU(), 0L, null, m_2.V, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131034);
    }

    public ComposableSingletons$SayaScreenKt$8() {
        super(3);
    }
}
