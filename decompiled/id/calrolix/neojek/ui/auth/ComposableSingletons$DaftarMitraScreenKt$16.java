/*
 * Passes "NIK e-KTP (16 digit)" and the composer to g4_2.b, all other arguments defaulted. It is
 * reached through the holder's lambda_8.
 */
package id.calrolix.neojek.ui.auth;

import i1.g4_2;

import k1.n_2;
import k1.r_2;

import m9.e_2;

import n9.j_2;

final class ComposableSingletons$DaftarMitraScreenKt$16 extends j_2 implements e_2 {
    public static final ComposableSingletons$DaftarMitraScreenKt$16 INSTANCE = new ComposableSingletons$DaftarMitraScreenKt$16();

    public ComposableSingletons$DaftarMitraScreenKt$16() {
        super(2);
    }

    @Override // m9.e_2
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((n_2) composerArg, ((Number) changedArg).intValue());
        return b9.n_2.a;
    }

    public final void invoke(n_2 composer, int changed) {
        // The early return applies only for masked value 2, so changed = 10 (10 & 11 = 2)
        // qualifies and changed = 8 (result 8) does not.
        if ((changed & 11) == 2) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        g4_2.b("NIK e-KTP (16 digit)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
    }
}
