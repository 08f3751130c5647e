/*
 * Singleton two-argument lambda that calls h1_2.b with the value from w1_2.a(), the string "Tutup"
 * and tint c2.r_2.c, unless the composer allows skipping.
 */
package id.calrolix.neojek.ui.dompet;

import i1.h1_2;

import k1.n_2;
import k1.r_2;

import m9.e_2;

import n9.j_2;

import vision.codec.w1_2;

final class ComposableSingletons$DompetScreenKt$2 extends j_2 implements e_2 {
    public static final ComposableSingletons$DompetScreenKt$2 INSTANCE = new ComposableSingletons$DompetScreenKt$2();

    @Override
    public Object invoke(Object composer, Object changed) {
        // The Object bridge unboxes changed through Number and always returns b9.n_2.a.
        this.invoke((n_2)composer, ((Number)changed).intValue());
        return b9.n_2.a;
    }

    public final void invoke(n_2 composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 0xb) == 2) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        long tint = c2.r_2.c;
        // 3120 and 4 are the integer flags paired with this argument set.
        h1_2.b(w1_2.a(), "Tutup", null, tint, composer, 3120, 4);
    }

    public ComposableSingletons$DompetScreenKt$2() {
        super(2);
    }
}
