/*
 * Singleton two-argument lambda that passes the fixed string "PIN Dompet" to g4_2.b, or skips the
 * call when the composer reports it can skip.
 */
package id.calrolix.neojek.ui.dompet;

import i1.g4_2;

import k1.n_2;
import k1.r_2;

import m9.e_2;

import n9.j_2;

final class ComposableSingletons$DompetScreenKt$7 extends j_2 implements e_2 {
    public static final ComposableSingletons$DompetScreenKt$7 INSTANCE = new ComposableSingletons$DompetScreenKt$7();

    @Override
    public Object invoke(Object composer, Object changed) {
        // The Object bridge unboxes changed through Number, so a non-Number argument throws
        // ClassCastException, and always returns b9.n_2.a.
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
        // Same trailing integers 6, 0 and 131070 as the other string-only lambdas.
        g4_2.b("PIN Dompet", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
    }

    public ComposableSingletons$DompetScreenKt$7() {
        super(2);
    }
}
