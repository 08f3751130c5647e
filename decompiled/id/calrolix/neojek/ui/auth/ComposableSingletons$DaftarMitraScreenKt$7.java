/*
 * Passes "Ambil GPS" to g4_2.b coloured with the long from NeoColors.getBlue_0d7_KjU(). It takes a
 * z0_2 scope first and is stored in the f_2 field lambda_15.
 */
package id.calrolix.neojek.ui.auth;

import h4.a_2;

import i1.g4_2;

import id.calrolix.neojek.ui.theme.NeoColors;

import k1.n_2;
import k1.r_2;

import m9.f_2;

import n9.j_2;

import w0.z0_2;

final class ComposableSingletons$DaftarMitraScreenKt$7 extends j_2 implements f_2 {
    public static final ComposableSingletons$DaftarMitraScreenKt$7 INSTANCE = new ComposableSingletons$DaftarMitraScreenKt$7();

    public ComposableSingletons$DaftarMitraScreenKt$7() {
        super(3);
    }

    @Override // m9.f_2
    public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        invoke((z0_2) scopeArg, (n_2) composerArg, ((Number) changedArg).intValue());
        return b9.n_2.a;
    }

    public final void invoke(z0_2 textButtonScope, n_2 composer, int changed) {
        // The scope and its receiver name are handed to a_2.i before the composer test.
        a_2.i(textButtonScope, "$this$TextButton");
        // The 81/16 test: changed = 16 gives 16 and checks I(), while changed = 64 gives 64 and
        // goes on to g4_2.b.
        if ((changed & 81) == 16) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        long blue = NeoColors.INSTANCE.getBlue_0d7_KjU();
        // The colour fills the third slot, and the last argument is 131066 instead of the 131070
        // used where that slot is 0L.
        g4_2.b("Ambil GPS", null, blue, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
    }
}
