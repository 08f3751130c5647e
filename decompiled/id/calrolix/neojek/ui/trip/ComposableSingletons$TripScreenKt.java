/*
 * Holds the two TextButton label lambdas for the trip screen as static fields, each wrapping one
 * label singleton in b_2 with its own integer key. The fields are not final, so the getters return
 * whatever each field holds at the time.
 */
package id.calrolix.neojek.ui.trip;

import m9.f_2;

import s1.b_2;

/**
 * Lambda composable untuk label tombol di TripScreen.
 */
public final class ComposableSingletons$TripScreenKt {

    public static final ComposableSingletons$TripScreenKt INSTANCE = new ComposableSingletons$TripScreenKt();

    public static f_2 lambda_1 = new b_2(1850355489, TripScreenPrimaryLabel.INSTANCE, false);
    public static f_2 lambda_2 = new b_2(1517712351, TripScreenCancelLabel.INSTANCE, false);

    public final f_2 getLambda_1$app_release() {
        return lambda_1;
    }

    public final f_2 getLambda_2$app_release() {
        return lambda_2;
    }
}
