/*
 * Holds ten shared wrappers, each built once at class load from one singleton label lambda with a
 * fixed int key. Each getter returns the current field. Eight fields are two-argument e_2 values,
 * and lambda_7 and lambda_8 are three-argument f_2 button contents.
 */
package id.calrolix.neojek.ui.saya;

import m9.e_2;
import m9.f_2;

import s1.b_2;

public final class ComposableSingletons$SayaScreenKt {
    public static final ComposableSingletons$SayaScreenKt INSTANCE = new ComposableSingletons$SayaScreenKt();

    /**
     * All ten keys are distinct, so changing one must keep it unique among its neighbours.
     */
    public static e_2 lambda_1 = new b_2(6543148, ComposableSingletons$SayaScreenKt$1.INSTANCE, false);
    /**
     * Field numbers do not follow class numbers: lambda_2 wraps $3, lambda_9 wraps $10 and
     * lambda_10 wraps $2. Check the mapping before swapping texts.
     */
    public static e_2 lambda_2 = new b_2(-2086070763, ComposableSingletons$SayaScreenKt$3.INSTANCE, false);
    public static e_2 lambda_3 = new b_2(-62571212, ComposableSingletons$SayaScreenKt$4.INSTANCE, false);
    public static e_2 lambda_4 = new b_2(-957593294, ComposableSingletons$SayaScreenKt$5.INSTANCE, false);
    public static e_2 lambda_5 = new b_2(-265893139, ComposableSingletons$SayaScreenKt$6.INSTANCE, false);
    public static e_2 lambda_6 = new b_2(1936460246, ComposableSingletons$SayaScreenKt$7.INSTANCE, false);
    /**
     * Typed f_2 because $8 and $9 take the TextButton receiver as an extra argument.
     */
    public static f_2 lambda_7 = new b_2(924845529, ComposableSingletons$SayaScreenKt$8.INSTANCE, false);
    public static f_2 lambda_8 = new b_2(-1048319849, ComposableSingletons$SayaScreenKt$9.INSTANCE, false);
    public static e_2 lambda_9 = new b_2(-2137824526, ComposableSingletons$SayaScreenKt$10.INSTANCE, false);
    /**
     * The long explanatory sentence is last here even though its class is $2.
     */
    public static e_2 lambda_10 = new b_2(1170560081, ComposableSingletons$SayaScreenKt$2.INSTANCE, false);

    /**
     * Fields are public and not final, so an assignment elsewhere changes what these getters
     * return.
     */
    public final e_2 getLambda_1$app_release() {
        return lambda_1;
    }

    public final e_2 getLambda_10$app_release() {
        return lambda_10;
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

    public final f_2 getLambda_7$app_release() {
        return lambda_7;
    }

    public final f_2 getLambda_8$app_release() {
        return lambda_8;
    }

    public final e_2 getLambda_9$app_release() {
        return lambda_9;
    }
}
