/*
 * Passes "Tanggal lahir (YYYY-MM-DD, opsional)" with the composer to g4_2.b and leaves the
 * remaining arguments at defaults. The holder's lambda_9 wraps it.
 */
package id.calrolix.neojek.ui.auth;

import i1.g4_2;

import k1.n_2;
import k1.r_2;

import m9.e_2;

import n9.j_2;

final class ComposableSingletons$DaftarMitraScreenKt$17 extends j_2 implements e_2 {
    public static final ComposableSingletons$DaftarMitraScreenKt$17 INSTANCE = new ComposableSingletons$DaftarMitraScreenKt$17();

    public ComposableSingletons$DaftarMitraScreenKt$17() {
        super(2);
    }

    @Override // m9.e_2
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((n_2) composerArg, ((Number) changedArg).intValue());
        return b9.n_2.a;
    }

    public final void invoke(n_2 composer, int changed) {
        // A masked value of 2, for example from changed = 6, leads to I(). If that is true, W()
        // runs and the method returns before g4_2.b.
        if ((changed & 11) == 2) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        g4_2.b("Tanggal lahir (YYYY-MM-DD, opsional)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
    }
}
