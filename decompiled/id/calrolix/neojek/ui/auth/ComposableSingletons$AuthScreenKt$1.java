/*
 * Hands the fixed string "Email atau username" and the caller's composer to g4_2.b, with every
 * other argument left at zero, null or false. The holder's lambda_1 wraps it.
 */
package id.calrolix.neojek.ui.auth;

import i1.g4_2;

import k1.n_2;
import k1.r_2;

import m9.e_2;

import n9.j_2;

final class ComposableSingletons$AuthScreenKt$1 extends j_2 implements e_2 {
    public static final ComposableSingletons$AuthScreenKt$1 INSTANCE = new ComposableSingletons$AuthScreenKt$1();

    public ComposableSingletons$AuthScreenKt$1() {
        super(2);
    }

    @Override // m9.e_2
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((n_2) composerArg, ((Number) changedArg).intValue());
        return b9.n_2.a;
    }

    public final void invoke(n_2 composer, int changed) {
        // The composer is consulted only when changed & 11 equals 2. For example, changed = 2 or 6
        // (6 & 11 = 2) qualifies, while 3 goes straight to g4_2.b. When I() is true, W() runs
        // instead of the call.
        if ((changed & 11) == 2) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        g4_2.b("Email atau username", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
    }
}
