/*
 * Holds one shared instance of each of the six composable lambdas in this package. Each one is
 * wrapped in b_2 with its own fixed integer key and the value false. The first three are
 * two-argument Function2 content, and the last three are Function3 lazy-list items.
 */
package id.calrolix.neojek.ui.pesan;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import s1.b_2;

public final class ComposableSingletons$PesanScreenKt
{
    public static final ComposableSingletons$PesanScreenKt INSTANCE = new ComposableSingletons$PesanScreenKt();

    /**
     * These fields are public, static and not final, so assigning one changes what its getter
     * returns from then on.
     */
    public static Function2 lambda_1 = new b_2(827130929, ComposableSingletons$PesanScreenKt$1.INSTANCE, false);

    public static Function2 lambda_2 = new b_2(-1206835522, ComposableSingletons$PesanScreenKt$2.INSTANCE, false);

    public static Function2 lambda_3 = new b_2(1045335066, ComposableSingletons$PesanScreenKt$3.INSTANCE, false);

    public static Function3 lambda_4 = new b_2(-1842825090, ComposableSingletons$PesanScreenKt$4.INSTANCE, false);

    public static Function3 lambda_5 = new b_2(1759776057, ComposableSingletons$PesanScreenKt$5.INSTANCE, false);

    public static Function3 lambda_6 = new b_2(426984743, ComposableSingletons$PesanScreenKt$6.INSTANCE, false);

    /**
     * Each getter returns its matching static field directly, with no copy and no lazy creation.
     */
    public final Function2 getLambda_1$app_release()
    {
        return lambda_1;
    }

    public final Function2 getLambda_2$app_release()
    {
        return lambda_2;
    }

    public final Function2 getLambda_3$app_release()
    {
        return lambda_3;
    }

    public final Function3 getLambda_4$app_release()
    {
        return lambda_4;
    }

    public final Function3 getLambda_5$app_release()
    {
        return lambda_5;
    }

    public final Function3 getLambda_6$app_release()
    {
        return lambda_6;
    }
}
