/*
 * Passes "Email aktif" and the composer to g4_2.b with every other argument defaulted. The
 * holder's lambda_7 wraps this body.
 */
package id.calrolix.neojek.ui.auth;

import i1.g4_2;

import k1.n_2;
import k1.r_2;

import m9.e_2;

import n9.j_2;

final class ComposableSingletons$DaftarMitraScreenKt$15 extends j_2 implements e_2 {
    public static final ComposableSingletons$DaftarMitraScreenKt$15 INSTANCE = new ComposableSingletons$DaftarMitraScreenKt$15();

    public ComposableSingletons$DaftarMitraScreenKt$15() {
        super(2);
    }

    @Override // m9.e_2
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((n_2) composerArg, ((Number) changedArg).intValue());
        return b9.n_2.a;
    }

    public final void invoke(n_2 composer, int changed) {
        // changed = 2 gives 2 and checks I(), returning after W() if it is true. changed = 3 gives
        // 3 and goes on to g4_2.b.
        if ((changed & 11) == 2) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        g4_2.b("Email aktif", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
    }
}
