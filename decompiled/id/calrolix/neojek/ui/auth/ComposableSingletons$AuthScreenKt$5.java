/*
 * Passes the literal "08xxxxxxxxxx" and the composer to g4_2.b, other arguments defaulted. The
 * same literal is also used by the registration screen's $12 body, and lambda_5 here wraps this
 * one.
 */
package id.calrolix.neojek.ui.auth;

import i1.g4_2;

import k1.n_2;
import k1.r_2;

import m9.e_2;

import n9.j_2;

final class ComposableSingletons$AuthScreenKt$5 extends j_2 implements e_2 {
    public static final ComposableSingletons$AuthScreenKt$5 INSTANCE = new ComposableSingletons$AuthScreenKt$5();

    public ComposableSingletons$AuthScreenKt$5() {
        super(2);
    }

    @Override // m9.e_2
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((n_2) composerArg, ((Number) changedArg).intValue());
        return b9.n_2.a;
    }

    public final void invoke(n_2 composer, int changed) {
        // The bit test picks the branch: changed = 2 gives 2 and asks I(), changed = 1 gives 1 and
        // calls g4_2.b directly.
        if ((changed & 11) == 2) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        g4_2.b("08xxxxxxxxxx", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
    }
}
