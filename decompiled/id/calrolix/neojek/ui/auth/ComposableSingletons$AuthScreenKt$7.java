/*
 * Passes "Ganti nomor HP" to g4_2.b along with the long from NeoColors.getBlueDeep_0d7_KjU(). It
 * takes a z0_2 scope as an extra first argument, so the holder stores it as an f_2 field
 * (lambda_7).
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

final class ComposableSingletons$AuthScreenKt$7 extends j_2 implements f_2 {
    public static final ComposableSingletons$AuthScreenKt$7 INSTANCE = new ComposableSingletons$AuthScreenKt$7();

    public ComposableSingletons$AuthScreenKt$7() {
        super(3);
    }

    @Override // m9.f_2
    public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        invoke((z0_2) scopeArg, (n_2) composerArg, ((Number) changedArg).intValue());
        return b9.n_2.a;
    }

    public final void invoke(z0_2 textButtonScope, n_2 composer, int changed) {
        // a_2.i receives the scope together with its receiver name before the bit test is made.
        a_2.i(textButtonScope, "$this$TextButton");
        // This three-argument body masks with 81 and matches 16: changed = 16 or 18 gives 16 and
        // reaches I(), while 17 gives 17 and 32 gives 0, both going on to g4_2.b.
        if ((changed & 81) == 16) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        long blueDeep = NeoColors.INSTANCE.getBlueDeep_0d7_KjU();
        // The colour goes in the third slot. The last argument is 131066 instead of the 131070
        // used where that slot is 0L.
        g4_2.b("Ganti nomor HP", null, blueDeep, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
    }
}
