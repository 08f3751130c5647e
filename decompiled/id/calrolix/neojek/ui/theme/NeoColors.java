/*
 * Holds the app's fixed palette as static long values on one shared instance, read through
 * getters. ThemeKt calls these getters to build its color scheme and text styles. Every field is
 * private, static and final, so each value is set once when the class loads.
 */
package id.calrolix.neojek.ui.theme;

import androidx.compose.ui.graphics.a_2;

import c2.r_2;

public final class NeoColors {
    public static final int $stable = 0;
    public static final NeoColors INSTANCE = new NeoColors();
    private static final long Blue = a_2.c(0xFF14A0DFL);
    private static final long BlueDeep = a_2.c(0xFF0B6FA8L);
    private static final long BlueSoft = a_2.c(0xFFDDF3FCL);
    private static final long Ink = a_2.c(0xFF0F172AL);
    private static final long Muted = a_2.c(0xFF64748BL);
    private static final long Surface = a_2.c(0xFFF1F7FBL);
    private static final long Card;
    private static final long Success;
    private static final long Danger;
    private static final long Orange;

    static {
        int h = r_2.h;
        // Card takes r_2.c, the same value ThemeKt passes straight into two scheme slots, so
        // changing Card here leaves those slots as they are.
        Card = r_2.c;
        Success = a_2.c(0xFF059669L);
        Danger = a_2.c(0xFFE11D48L);
        Orange = a_2.c(0xFFF97316L);
    }

    /**
     * Private, so INSTANCE is the only instance there can be.
     */
    private NeoColors() {}

    public final long getBlue_0d7_KjU()     { return Blue; }
    public final long getBlueDeep_0d7_KjU() { return BlueDeep; }
    public final long getBlueSoft_0d7_KjU() { return BlueSoft; }
    public final long getOrange_0d7_KjU()   { return Orange; }
    public final long getInk_0d7_KjU()      { return Ink; }
    public final long getMuted_0d7_KjU()    { return Muted; }
    public final long getSurface_0d7_KjU()  { return Surface; }
    public final long getCard_0d7_KjU()     { return Card; }
    public final long getSuccess_0d7_KjU()  { return Success; }
    public final long getDanger_0d7_KjU()   { return Danger; }
}
