/*
 * Builds one b_2 wrapper per label body when the class initializes and hands them out through
 * getters. The e_2 fields lambda_1 to lambda_6 wrap the two-argument bodies $1 to $6, and the f_2
 * fields lambda_7 and lambda_8 wrap the three-argument bodies $7 and $8.
 */
package id.calrolix.neojek.ui.auth;

import m9.e_2;
import m9.f_2;

import s1.b_2;

public final class ComposableSingletons$AuthScreenKt {
    public static final ComposableSingletons$AuthScreenKt INSTANCE = new ComposableSingletons$AuthScreenKt();

    /**
     * Each b_2 gets a distinct int key, one body INSTANCE and false. Static initializers run in
     * textual order, and each one loads its body class to read INSTANCE.
     */
    public static e_2 lambda_1 = new b_2(173892445, ComposableSingletons$AuthScreenKt$1.INSTANCE, false);

    public static e_2 lambda_2 = new b_2(-393019588, ComposableSingletons$AuthScreenKt$2.INSTANCE, false);

    public static e_2 lambda_3 = new b_2(1964620116, ComposableSingletons$AuthScreenKt$3.INSTANCE, false);

    public static e_2 lambda_4 = new b_2(-885384954, ComposableSingletons$AuthScreenKt$4.INSTANCE, false);

    public static e_2 lambda_5 = new b_2(-227002075, ComposableSingletons$AuthScreenKt$5.INSTANCE, false);

    public static e_2 lambda_6 = new b_2(-102067930, ComposableSingletons$AuthScreenKt$6.INSTANCE, false);

    public static f_2 lambda_7 = new b_2(-1798981436, ComposableSingletons$AuthScreenKt$7.INSTANCE, false);

    public static f_2 lambda_8 = new b_2(803371502, ComposableSingletons$AuthScreenKt$8.INSTANCE, false);

    /**
     * The getters read the public, non-final static fields, so a reassigned field is what the next
     * caller receives.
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

    public final f_2 getLambda_7$app_release() {
        return lambda_7;
    }

    public final f_2 getLambda_8$app_release() {
        return lambda_8;
    }
}
