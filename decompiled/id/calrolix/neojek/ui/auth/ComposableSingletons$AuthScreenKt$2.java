/*
 * Passes a fixed email-shaped sample string and the composer to g4_2.b, all other arguments at
 * their zero or null values. The holder's lambda_2 wraps this body.
 */
package id.calrolix.neojek.ui.auth;

import i1.g4_2;

import k1.n_2;
import k1.r_2;

import m9.e_2;

import n9.j_2;

final class ComposableSingletons$AuthScreenKt$2 extends j_2 implements e_2 {
    public static final ComposableSingletons$AuthScreenKt$2 INSTANCE = new ComposableSingletons$AuthScreenKt$2();

    public ComposableSingletons$AuthScreenKt$2() {
        super(2);
    }

    @Override // m9.e_2
    public Object invoke(Object composerArg, Object changedArg) {
        // Both arguments are cast before forwarding, so a changed value that is not a Number
        // throws ClassCastException here rather than later.
        invoke((n_2) composerArg, ((Number) changedArg).intValue());
        return b9.n_2.a;
    }

    public final void invoke(n_2 composer, int changed) {
        // Same early exit as the other label bodies: 2 & 11 = 2 reaches the I() check, and 3 & 11
        // = 3 skips it.
        if ((changed & 11) == 2) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        g4_2.b("nama@email.com", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
    }
}
