/*
 * Holds one shared wrapper around the "Kembali" label lambda, built once at class load and
 * returned by getLambda_1$app_release.
 */
package id.calrolix.neojek.ui.saya;

import m9.e_2;

import s1.b_2;

public final class ComposableSingletons$PoinScreenKt {
    public static final ComposableSingletons$PoinScreenKt INSTANCE = new ComposableSingletons$PoinScreenKt();

    /**
     * Not final, so an assignment here changes what the getter returns.
     */
    public static e_2 lambda_1 = new b_2(-1388762029, ComposableSingletons$PoinScreenKt$1.INSTANCE, false);

    public final e_2 getLambda_1$app_release() {
        return lambda_1;
    }
}
