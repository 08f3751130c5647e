/*
 * Draws the "Batal" label as TextButton content from one shared three-argument lambda that takes
 * the button receiver, the composer and the change flags.
 */
package id.calrolix.neojek.ui.saya;

import h4.a_2;

import i1.g4_2;

import k1.n_2;
import k1.r_2;

import m9.f_2;

import n9.j_2;

import w0.z0_2;

final class ComposableSingletons$SayaScreenKt$9 extends j_2 implements f_2 {
    public static final ComposableSingletons$SayaScreenKt$9 INSTANCE = new ComposableSingletons$SayaScreenKt$9();

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // Casts each argument in turn, so a wrong type throws ClassCastException before drawing
        // starts.
        invoke((z0_2) p1, (n_2) p2, ((Number) p3).intValue());
        return b9.n_2.a;
    }

    public final void invoke(z0_2 $this$TextButton, n_2 composer, int changed) {
        // Runs before the skip check, so the receiver is handled even when the group is skipped.
        a_2.i($this$TextButton, "$this$TextButton");
        // Nothing changed: skip this group when the composer allows it
        if ((changed & 81) == 16) {
            // Reached only when changed & 81 equals 16, e.g. changed 16, not 17. A composer that
            // is not an r_2 throws ClassCastException.
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        // This is a plain label with no colour or weight, unlike the confirm button beside it.
        g4_2.b("Batal", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
    }

    public ComposableSingletons$SayaScreenKt$9() {
        super(3);
    }
}
