/*
 * Wraps each of this screen's seventeen bodies in a b_2 kept in a static field and returned by a
 * getter on the INSTANCE singleton. Field numbers do not follow class numbers: lambda_1 wraps $1,
 * lambda_2 to lambda_9 wrap $10 to $17, and lambda_10 to lambda_17 wrap $2 to $9. The f_2 fields
 * lambda_6, lambda_15, lambda_16 and lambda_17 hold the three-argument bodies $14, $7, $8 and $9.
 * Every other field is an e_2.
 */
package id.calrolix.neojek.ui.auth;

import m9.e_2;
import m9.f_2;

import s1.b_2;

public final class ComposableSingletons$DaftarMitraScreenKt {
    public static final ComposableSingletons$DaftarMitraScreenKt INSTANCE = new ComposableSingletons$DaftarMitraScreenKt();

    /**
     * Each b_2 receives an int key, one body INSTANCE and false. The seventeen keys are all
     * distinct, and initializers run top to bottom, loading each body class in turn.
     */
    public static e_2 lambda_1 = new b_2(1450251165, ComposableSingletons$DaftarMitraScreenKt$1.INSTANCE, false);

    /**
     * For n from 2 to 9, field n holds body n + 8. For example, lambda_5 holds $13 ("Kode OTP")
     * and lambda_9 holds $17.
     */
    public static e_2 lambda_2 = new b_2(-2065577597, ComposableSingletons$DaftarMitraScreenKt$10.INSTANCE, false);

    public static e_2 lambda_3 = new b_2(716602874, ComposableSingletons$DaftarMitraScreenKt$11.INSTANCE, false);

    public static e_2 lambda_4 = new b_2(-332769127, ComposableSingletons$DaftarMitraScreenKt$12.INSTANCE, false);

    public static e_2 lambda_5 = new b_2(-215009076, ComposableSingletons$DaftarMitraScreenKt$13.INSTANCE, false);

    public static f_2 lambda_6 = new b_2(-611358353, ComposableSingletons$DaftarMitraScreenKt$14.INSTANCE, false);

    public static e_2 lambda_7 = new b_2(2034155756, ComposableSingletons$DaftarMitraScreenKt$15.INSTANCE, false);

    public static e_2 lambda_8 = new b_2(-470083869, ComposableSingletons$DaftarMitraScreenKt$16.INSTANCE, false);

    public static e_2 lambda_9 = new b_2(-300832284, ComposableSingletons$DaftarMitraScreenKt$17.INSTANCE, false);

    /**
     * From here the mapping is body n − 8. For example, lambda_14 holds $6, the STNK date label,
     * and lambda_10 holds $2.
     */
    public static e_2 lambda_10 = new b_2(357550595, ComposableSingletons$DaftarMitraScreenKt$2.INSTANCE, false);

    public static e_2 lambda_11 = new b_2(430151883, ComposableSingletons$DaftarMitraScreenKt$3.INSTANCE, false);

    public static e_2 lambda_12 = new b_2(-2074087742, ComposableSingletons$DaftarMitraScreenKt$4.INSTANCE, false);

    public static e_2 lambda_13 = new b_2(-1904836157, ComposableSingletons$DaftarMitraScreenKt$5.INSTANCE, false);

    public static e_2 lambda_14 = new b_2(-1735584572, ComposableSingletons$DaftarMitraScreenKt$6.INSTANCE, false);

    public static f_2 lambda_15 = new b_2(-404253683, ComposableSingletons$DaftarMitraScreenKt$7.INSTANCE, false);

    public static f_2 lambda_16 = new b_2(-383669791, ComposableSingletons$DaftarMitraScreenKt$8.INSTANCE, false);

    public static f_2 lambda_17 = new b_2(-110939944, ComposableSingletons$DaftarMitraScreenKt$9.INSTANCE, false);

    /**
     * The getters appear in string order of their names (1, 10 to 17, 2 to 9), not numeric order.
     * Each one returns whatever its public, non-final static field holds at the time of the call.
     */
    public final e_2 getLambda_1$app_release() {
        return lambda_1;
    }

    public final e_2 getLambda_10$app_release() {
        return lambda_10;
    }

    public final e_2 getLambda_11$app_release() {
        return lambda_11;
    }

    public final e_2 getLambda_12$app_release() {
        return lambda_12;
    }

    public final e_2 getLambda_13$app_release() {
        return lambda_13;
    }

    public final e_2 getLambda_14$app_release() {
        return lambda_14;
    }

    public final f_2 getLambda_15$app_release() {
        return lambda_15;
    }

    public final f_2 getLambda_16$app_release() {
        return lambda_16;
    }

    public final f_2 getLambda_17$app_release() {
        return lambda_17;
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

    public final f_2 getLambda_6$app_release() {
        return lambda_6;
    }

    public final e_2 getLambda_7$app_release() {
        return lambda_7;
    }

    public final e_2 getLambda_8$app_release() {
        return lambda_8;
    }

    public final e_2 getLambda_9$app_release() {
        return lambda_9;
    }
}
