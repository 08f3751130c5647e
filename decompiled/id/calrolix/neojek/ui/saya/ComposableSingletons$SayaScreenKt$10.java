/*
 * Draws the fixed question label "Undur diri mitra?" with g4_2.b from one shared stateless lambda
 * held in INSTANCE, with nothing stored between calls.
 */
package id.calrolix.neojek.ui.saya;

import i1.g4_2;

import k1.n_2;
import k1.r_2;

import m9.e_2;

import n9.j_2;

final class ComposableSingletons$SayaScreenKt$10 extends j_2 implements e_2 {
    public static final ComposableSingletons$SayaScreenKt$10 INSTANCE = new ComposableSingletons$SayaScreenKt$10();

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((n_2) p1, ((Number) p2).intValue());
        return b9.n_2.a;
    }

    public final void invoke(n_2 composer, int changed) {
        // Nothing changed: skip this group when the composer allows it
        if ((changed & 11) == 2) {
            // Only reached when changed & 11 equals 2, e.g. changed 2 or 6, but not 3. A composer
            // that is not an r_2 throws ClassCastException at this cast.
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        // Only the text differs from the other labels in this group, which pass the same trailing
        // numbers.
        g4_2.b("Undur diri mitra?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
    }

    public ComposableSingletons$SayaScreenKt$10() {
        super(2);
    }
}
