/*
 * Calls h1_2.b with the value from vision.codec.n1_2.a(), the string "Kembali", null, the long
 * from NeoColors.getBlueDeep_0d7_KjU(), the composer, 48 and 4. The holder's lambda_1 wraps this
 * body.
 */
package id.calrolix.neojek.ui.auth;

import i1.h1_2;

import id.calrolix.neojek.ui.theme.NeoColors;

import k1.n_2;
import k1.r_2;

import m9.e_2;

import n9.j_2;

import vision.codec.n1_2;

final class ComposableSingletons$DaftarMitraScreenKt$1 extends j_2 implements e_2 {
    public static final ComposableSingletons$DaftarMitraScreenKt$1 INSTANCE = new ComposableSingletons$DaftarMitraScreenKt$1();

    public ComposableSingletons$DaftarMitraScreenKt$1() {
        super(2);
    }

    @Override // m9.e_2
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((n_2) composerArg, ((Number) changedArg).intValue());
        return b9.n_2.a;
    }

    public final void invoke(n_2 composer, int changed) {
        // Early exit needs both changed & 11 == 2 (for example 2 or 6) and I() true, in which case
        // W() runs and h1_2.b is not called.
        if ((changed & 11) == 2) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        h1_2.b(n1_2.a(), "Kembali", null, NeoColors.INSTANCE.getBlueDeep_0d7_KjU(), composer, 48, 4);
    }
}
