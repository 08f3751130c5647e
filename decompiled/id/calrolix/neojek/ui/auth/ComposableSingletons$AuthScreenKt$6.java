/*
 * Passes "Kode OTP" with the composer to g4_2.b, leaving every other argument at its default. It
 * is wrapped by the holder's lambda_6. The registration screen's $13 body passes the same string.
 */
package id.calrolix.neojek.ui.auth;

import i1.g4_2;

import k1.n_2;
import k1.r_2;

import m9.e_2;

import n9.j_2;

final class ComposableSingletons$AuthScreenKt$6 extends j_2 implements e_2 {
    public static final ComposableSingletons$AuthScreenKt$6 INSTANCE = new ComposableSingletons$AuthScreenKt$6();

    public ComposableSingletons$AuthScreenKt$6() {
        super(2);
    }

    @Override // m9.e_2
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((n_2) composerArg, ((Number) changedArg).intValue());
        return b9.n_2.a;
    }

    public final void invoke(n_2 composer, int changed) {
        // Only changed values whose masked bits equal 2 (for example 2, 6, 10) reach the I()/W()
        // early return.
        if ((changed & 11) == 2) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        g4_2.b("Kode OTP", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
    }
}
