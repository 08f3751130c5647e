/*
 * Passes the literal "Password" and the composer to g4_2.b, all other arguments at zero, null or
 * false. It is reached through the holder's lambda_3.
 */
package id.calrolix.neojek.ui.auth;

import i1.g4_2;

import k1.n_2;
import k1.r_2;

import m9.e_2;

import n9.j_2;

final class ComposableSingletons$AuthScreenKt$3 extends j_2 implements e_2 {
    public static final ComposableSingletons$AuthScreenKt$3 INSTANCE = new ComposableSingletons$AuthScreenKt$3();

    public ComposableSingletons$AuthScreenKt$3() {
        super(2);
    }

    @Override // m9.e_2
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((n_2) composerArg, ((Number) changedArg).intValue());
        return b9.n_2.a;
    }

    public final void invoke(n_2 composer, int changed) {
        // Masking with 11 keeps bits 0, 1 and 3, so changed = 10 also gives 2 and reaches I(). If
        // I() is true, W() ends the call before g4_2.b.
        if ((changed & 11) == 2) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        g4_2.b("Password", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
    }
}
