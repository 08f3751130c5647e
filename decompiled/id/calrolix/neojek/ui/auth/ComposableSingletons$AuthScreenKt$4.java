/*
 * Passes "Nomor Handphone" with the composer to g4_2.b and defaults for the rest. The holder
 * exposes it as lambda_4.
 */
package id.calrolix.neojek.ui.auth;

import i1.g4_2;

import k1.n_2;
import k1.r_2;

import m9.e_2;

import n9.j_2;

final class ComposableSingletons$AuthScreenKt$4 extends j_2 implements e_2 {
    public static final ComposableSingletons$AuthScreenKt$4 INSTANCE = new ComposableSingletons$AuthScreenKt$4();

    public ComposableSingletons$AuthScreenKt$4() {
        super(2);
    }

    @Override // m9.e_2
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((n_2) composerArg, ((Number) changedArg).intValue());
        return b9.n_2.a;
    }

    public final void invoke(n_2 composer, int changed) {
        // Returns early only if changed & 11 is 2 and I() is true. For changed = 0 the test gives
        // 0 and g4_2.b runs unconditionally.
        if ((changed & 11) == 2) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        g4_2.b("Nomor Handphone", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
    }
}
