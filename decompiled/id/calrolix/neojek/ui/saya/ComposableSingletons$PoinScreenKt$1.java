/*
 * Draws the fixed "Kembali" label with h1_2.b, passing it an n1_2.a() value, from one shared
 * stateless two-argument lambda.
 */
package id.calrolix.neojek.ui.saya;

import i1.h1_2;

import k1.n_2;
import k1.r_2;

import m9.e_2;

import n9.j_2;

import vision.codec.n1_2;

final class ComposableSingletons$PoinScreenKt$1 extends j_2 implements e_2 {
    public static final ComposableSingletons$PoinScreenKt$1 INSTANCE = new ComposableSingletons$PoinScreenKt$1();

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((n_2) p1, ((Number) p2).intValue());
        return b9.n_2.a;
    }

    public final void invoke(n_2 composer, int changed) {
        // Nothing changed: skip this group when the composer allows it
        if ((changed & 11) == 2) {
            // The composer is cast to r_2 before the skip check, so any other composer type throws
            // ClassCastException. Mask 11 keeps bits 0, 1 and 3: changed 2 or 6 reaches here, 3
            // does not.
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        h1_2.b(n1_2.a(), "Kembali", null, c2.r_2.c, composer, 3120, 4);
    }

    public ComposableSingletons$PoinScreenKt$1() {
        super(2);
    }
}
