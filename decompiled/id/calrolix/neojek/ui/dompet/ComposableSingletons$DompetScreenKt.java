/*
 * Builds one shared wrapper per lambda so the same objects are reused: the static initializer
 * wraps each ComposableSingletons$DompetScreenKt$N INSTANCE in an s1.b_2 with its own int key and
 * false, storing it in lambda_N, and each getter returns its field. The fields are public, static
 * and not final, so code that reassigns one changes what its getter returns from then on.
 */
package id.calrolix.neojek.ui.dompet;

import m9.e_2;

public final class ComposableSingletons$DompetScreenKt {
    public static final ComposableSingletons$DompetScreenKt INSTANCE;
    public static e_2 lambda_1;
    public static e_2 lambda_2;
    public static e_2 lambda_3;
    public static e_2 lambda_4;
    public static e_2 lambda_5;
    public static e_2 lambda_6;
    public static e_2 lambda_7;

    static {
        // INSTANCE is assigned first in the static block, before any wrapper is built.
        INSTANCE = new ComposableSingletons$DompetScreenKt();
        // Each of the seven wrappers gets a distinct int constant; $2 and $4 draw the same content
        // yet still receive separate wrappers and keys.
        lambda_1 = new s1.b_2(-141679932, ComposableSingletons$DompetScreenKt$1.INSTANCE, false);
        lambda_2 = new s1.b_2(2125599920, ComposableSingletons$DompetScreenKt$2.INSTANCE, false);
        lambda_3 = new s1.b_2(-144934592, ComposableSingletons$DompetScreenKt$3.INSTANCE, false);
        lambda_4 = new s1.b_2(-134921650, ComposableSingletons$DompetScreenKt$4.INSTANCE, false);
        lambda_5 = new s1.b_2(1030218831, ComposableSingletons$DompetScreenKt$5.INSTANCE, false);
        lambda_6 = new s1.b_2(1813904514, ComposableSingletons$DompetScreenKt$6.INSTANCE, false);
        lambda_7 = new s1.b_2(-1119943970, ComposableSingletons$DompetScreenKt$7.INSTANCE, false);
    }

    /**
     * Returns the current field value, which is the wrapper built in the static block unless
     * lambda_1 has been reassigned.
     */
    public final e_2 getLambda_1$app_release() {
        return lambda_1;
    }

    public final e_2 getLambda_2$app_release() {
        return lambda_2;
    }

    public final e_2 getLambda_3$app_release() {
        return lambda_3;
    }

    public final e_2 getLambda_4$app_release() {
        return lambda_4;
    }

    public final e_2 getLambda_5$app_release() {
        return lambda_5;
    }

    public final e_2 getLambda_6$app_release() {
        return lambda_6;
    }

    public final e_2 getLambda_7$app_release() {
        return lambda_7;
    }
}
