/*
 * Passes "Nomor HP" and the composer to g4_2.b, other arguments at zero, null or false. It is held
 * by the holder's lambda_3.
 */
package id.calrolix.neojek.ui.auth;

import i1.g4_2;

import k1.n_2;
import k1.r_2;

import m9.e_2;

import n9.j_2;

final class ComposableSingletons$DaftarMitraScreenKt$11 extends j_2 implements e_2 {
    public static final ComposableSingletons$DaftarMitraScreenKt$11 INSTANCE = new ComposableSingletons$DaftarMitraScreenKt$11();

    public ComposableSingletons$DaftarMitraScreenKt$11() {
        super(2);
    }

    @Override // m9.e_2
    public Object invoke(Object composerArg, Object changedArg) {
        // Casts and forwards both arguments, then returns b9.n_2.a. A non-Number changed value
        // throws ClassCastException at this cast.
        invoke((n_2) composerArg, ((Number) changedArg).intValue());
        return b9.n_2.a;
    }

    public final void invoke(n_2 composer, int changed) {
        // The composer is asked only when changed & 11 equals 2. For example 2 qualifies and 0
        // does not.
        if ((changed & 11) == 2) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        g4_2.b("Nomor HP", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
    }
}
