/*
 * Passes "Galeri" to g4_2.b with the long from NeoColors.getBlueDeep_0d7_KjU(). It takes a z0_2
 * scope first and is stored in the f_2 field lambda_17.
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

final class ComposableSingletons$DaftarMitraScreenKt$9 extends j_2 implements f_2 {
    public static final ComposableSingletons$DaftarMitraScreenKt$9 INSTANCE = new ComposableSingletons$DaftarMitraScreenKt$9();

    public ComposableSingletons$DaftarMitraScreenKt$9() {
        super(3);
    }

    @Override // m9.f_2
    public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        invoke((z0_2) scopeArg, (n_2) composerArg, ((Number) changedArg).intValue());
        return b9.n_2.a;
    }

    public final void invoke(z0_2 textButtonScope, n_2 composer, int changed) {
        // The scope and its receiver name go to a_2.i before the bit test.
        a_2.i(textButtonScope, "$this$TextButton");
        // Masked with 81, changed = 48 gives 16 and asks I(), and W() then ends the call if I() is
        // true. changed = 32 gives 0 and continues to g4_2.b.
        if ((changed & 81) == 16) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        long blueDeep = NeoColors.INSTANCE.getBlueDeep_0d7_KjU();
        // The third slot carries the colour, and the final argument is 131066, as in the other
        // three coloured bodies of this screen.
        g4_2.b("Galeri", null, blueDeep, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
    }
}
