/*
 * Holds a single s1.b_2 wrapper around ComposableSingletons$PpobScreenKt$1.INSTANCE, built once in
 * the static initializer and returned by the getter.
 */
package id.calrolix.neojek.ui.dompet;

import m9.e_2;

public final class ComposableSingletons$PpobScreenKt {
    public static final ComposableSingletons$PpobScreenKt INSTANCE;
    public static e_2 lambda_1;

    static {
        INSTANCE = new ComposableSingletons$PpobScreenKt();
        lambda_1 = new s1.b_2(-1173185266, ComposableSingletons$PpobScreenKt$1.INSTANCE, false);
    }

    public final e_2 getLambda_1$app_release() {
        return lambda_1;
    }
}
