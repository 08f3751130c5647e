/*
 * Draws three pieces of screen chrome with Jetpack Compose: a full-width bar in the NeoColors
 * blue, a clickable grid tile with a tinted icon box above a label, and a section heading followed
 * by a spacer. Each public function follows the same pattern. It folds its arguments into a dirty
 * bit set, skips its body when those bits match a fixed pattern and $composer.I() returns true,
 * and otherwise emits its layout. Before returning, each gives $composer.x() a nested Content
 * object. That object stores the arguments and calls the same function again with them. The nested
 * classes hold no state beyond those stored arguments.
 */
package id.calrolix.neojek.ui.components;

import androidx.compose.foundation.layout.c_2;

import c2.f0_2;
import c2.g0_2;

import d3.m_2;

import i1.g4_2;
import i1.h1_2;

import id.calrolix.neojek.ui.theme.NeoColors;

import k1.e_2;
import k1.n2_2;
import k1.n_2;
import k1.r1_2;
import k1.r_2;
import k1.s_2;
import k1.y1_2;

import p2.k0_2;

import r2.i_2;
import r2.j_2;
import r2.k_2;

import s1.b_2;

import w0.d_2;

import w1.a_2;
import w1.g_2;
import w1.l_2;
import w1.o_2;

import y.f_2;

public final class NeoChromeKt {
    /**
     * Each parameter gets a three-bit slot in dirty: modifier uses mask 14 (values 2, 4, 6) and
     * bottom uses mask 112 (16, 32, 48). Bit 0 of defaults marks modifier as defaulted and bit 1
     * marks bottom. A defaulted slot is set to 6 or 48 without calling $composer.g or $composer.h.
     */
    public static final void NeoChromeBar(o_2 modifier, boolean bottom, n_2 composer, final int $changed, final int defaults) {
        int dirty;
        r_2 $composer = (r_2) composer;
        $composer.c0(-965775343);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = $changed | 6;
        } else if (($changed & 14) == 0) {
            int modifierChanged = $composer.g(modifier) ? 4 : 2;
            dirty = $changed | modifierChanged;
        } else {
            dirty = $changed;
        }
        int bottomDefault = defaults & 2;
        if (bottomDefault != 0) {
            dirty |= 48;
        } else if (($changed & 112) == 0) {
            int bottomChanged = $composer.h(bottom) ? 32 : 16;
            dirty |= bottomChanged;
        }
        // 91 is 1+2+8+16+64 and 18 is 2+16, so the body is skipped only when each slot has its low
        // bit set, its high bit clear, and bit 0 is clear. For modifier, 2 (g returned false) and
        // 6 (defaulted) pass, while 4 (g returned true) fails; bottom works the same with 16, 48
        // and 32.
        if ((dirty & 91) == 18 && $composer.I()) {
            $composer.W();
        } else {
            // Defaults are applied only on the path that runs the body. A skipped call keeps the
            // passed arguments, but the stored defaults bits make the replay apply them again.
            if (modifierDefault != 0) {
                modifier = l_2.b;
            }
            if (bottomDefault != 0) {
                bottom = false;
            }
            g_2 topCenter = a_2.Q;
            f0_2 topArrangement = g0_2.a;
            // applier is read once here and reused by the type check in both branches.
            e_2 applier = $composer.a;
            // Full-width colored box holding a spacer; bottom and top bars differ in height
            if (bottom) {
                // Each branch opens with its own key passed to b0 (-959365675 here, -959365447
                // below). Apart from that, the branches differ only in the value given to w0.f0_2
                // (16 here, 17 below) and to c_2.f (4 here, 6 below).
                $composer.b0(-959365675);
                o_2 barModifier = o6.a_2.f(androidx.compose.foundation.a_2.d(c_2.d(modifier, 1.0f), NeoColors.INSTANCE.getBlue_0d7_KjU(), topArrangement), new w0.f0_2(16));
                $composer.b0(733328855);
                k0_2 measurePolicy = w0.n_2.c(topCenter, false, $composer);
                $composer.b0(-1323940314);
                int compositeKeyHash = $composer.P;
                r1_2 localMap = $composer.p();
                r2.l_2.j.getClass();
                j_2 factory = k_2.b;
                b_2 skippableUpdate = androidx.compose.ui.layout.a_2.i(barModifier);
                // applier is declared as e_2, so this check fails only when it is null. f_2.y()
                // then runs, and if it returns, throw null raises a NullPointerException.
                if (!(applier instanceof e_2)) {
                    f_2.y();
                    throw null;
                }
                $composer.e0();
                if ($composer.O) {
                    $composer.o(factory);
                } else {
                    $composer.q0();
                }
                m7.b_2.x($composer, measurePolicy, k_2.e);
                m7.b_2.x($composer, localMap, k_2.d);
                i_2 hashSetter = k_2.f;
                if ($composer.O || !h4.a_2.a($id.calrolix.neojek.R(), Integer.valueOf(compositeKeyHash))) {
                    r1.c_2.j(compositeKeyHash, $composer, compositeKeyHash, hashSetter);
                }
                r1.c_2.l(0, skippableUpdate, new n2_2($composer), $composer, 2058660585);
                androidx.compose.foundation.layout.a_2.b(c_2.f(l_2.b, 4), $composer);
                $composer.t(false);
                $composer.t(true);
                $composer.t(false);
            } else {
                $composer.b0(-959365447);
                o_2 barModifier = o6.a_2.f(androidx.compose.foundation.a_2.d(c_2.d(modifier, 1.0f), NeoColors.INSTANCE.getBlue_0d7_KjU(), topArrangement), new w0.f0_2(17));
                $composer.b0(733328855);
                k0_2 measurePolicy = w0.n_2.c(topCenter, false, $composer);
                $composer.b0(-1323940314);
                int compositeKeyHash = $composer.P;
                r1_2 localMap = $composer.p();
                r2.l_2.j.getClass();
                j_2 factory = k_2.b;
                b_2 skippableUpdate = androidx.compose.ui.layout.a_2.i(barModifier);
                if (!(applier instanceof e_2)) {
                    f_2.y();
                    throw null;
                }
                $composer.e0();
                if ($composer.O) {
                    $composer.o(factory);
                } else {
                    $composer.q0();
                }
                m7.b_2.x($composer, measurePolicy, k_2.e);
                m7.b_2.x($composer, localMap, k_2.d);
                i_2 hashSetter = k_2.f;
                if ($composer.O || !h4.a_2.a($id.calrolix.neojek.R(), Integer.valueOf(compositeKeyHash))) {
                    r1.c_2.j(compositeKeyHash, $composer, compositeKeyHash, hashSetter);
                }
                r1.c_2.l(0, skippableUpdate, new n2_2($composer), $composer, 2058660585);
                androidx.compose.foundation.layout.a_2.b(c_2.f(l_2.b, 6), $composer);
                $composer.t(false);
                $composer.t(true);
                $composer.t(false);
            }
            $composer.t(false);
            $composer.t(false);
        }
        // Lets the scope re-run this composable on recomposition
        y1_2 scope = $composer.x();
        if (scope != null) {
            // The stored arguments are the values after defaults were applied on the body path,
            // together with the original $changed and defaults.
            scope.d = new NeoChromeBarContent(modifier, bottom, $changed, defaults);
        }
    }

    /**
     * Five slots of three bits each: label 14, icon 112, tintBg 896, modifier 7168, onClick 57344.
     * The defaults bits 1, 2, 4, 8 and 16 follow the same order. tintBg is a long passed to the
     * icon box modifier in the same position where the bar passes a NeoColors value.
     */
    public static final void NeoGridItem_T042LqI(String label, g2.f_2 icon, long tintBg, o_2 modifier, m9.a_2 onClick, n_2 composer, int $changed, int defaults) {
        int dirty;
        h4.a_2.i(label, "label");
        h4.a_2.i(icon, "icon");
        h4.a_2.i(onClick, "onClick");
        r_2 $composer = (r_2) composer;
        $composer.c0(-1604923987);
        if ((defaults & 1) != 0) {
            dirty = $changed | 6;
        } else if (($changed & 14) == 0) {
            int labelChanged = $composer.g(label) ? 4 : 2;
            dirty = $changed | labelChanged;
        } else {
            dirty = $changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if (($changed & 112) == 0) {
            int iconChanged = $composer.g(icon) ? 32 : 16;
            dirty |= iconChanged;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if (($changed & 896) == 0) {
            // tintBg and onClick go through $composer.f and $composer.i rather than g. Each still
            // yields its slot's higher or lower value (256 or 128, 16384 or 8192).
            int tintBgChanged = $composer.f(tintBg) ? 256 : 128;
            dirty |= tintBgChanged;
        }
        int modifierDefault = defaults & 8;
        if (modifierDefault != 0) {
            dirty |= 3072;
        } else if (($changed & 7168) == 0) {
            int modifierChanged = $composer.g(modifier) ? 2048 : 1024;
            dirty |= modifierChanged;
        }
        int onClickDefault = defaults & 16;
        if (onClickDefault != 0) {
            dirty |= 24576;
        } else if (($changed & 57344) == 0) {
            int onClickChanged = $composer.i(onClick) ? 16384 : 8192;
            dirty |= onClickChanged;
        }
        // 46811 covers the low and high bit of each slot plus bit 0, and 9362 is
        // 2+16+128+1024+8192. Every slot must therefore hold its lower value or its defaulted
        // value (for example 6 or 48), none may hold its higher value, and bit 0 must be clear, as
        // in NeoChromeBar.
        if ((46811 & dirty) == 9362 && $composer.I()) {
            $composer.W();
        } else {
            // Only modifier gets a replacement value. The other defaults bits affect only the
            // dirty flags.
            if (modifierDefault != 0) {
                modifier = l_2.b;
            }
            // Clickable column: tinted icon box above the label
            o_2 columnModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.a_2.i(modifier, false, onClick, 7), 4);
            w1.e_2 horizontalAlignment = a_2.Z;
            d_2 arrangement = w0.i_2.a;
            w0.f_2 spacing = new w0.f_2(6);
            $composer.b0(-483455358);
            k0_2 columnPolicy = w0.r_2.a(spacing, horizontalAlignment, $composer);
            $composer.b0(-1323940314);
            int compositeKeyHash = $composer.P;
            r1_2 localMap = $composer.p();
            r2.l_2.j.getClass();
            j_2 factory = k_2.b;
            b_2 skippableUpdate = androidx.compose.ui.layout.a_2.i(columnModifier);
            // applier, factory and the three setters fetched for the column are reused unchanged
            // for the inner box below.
            e_2 applier = $composer.a;
            if (!(applier instanceof e_2)) {
                f_2.y();
                throw null;
            }
            $composer.e0();
            if ($composer.O) {
                $composer.o(factory);
            } else {
                $composer.q0();
            }
            i_2 policySetter = k_2.e;
            m7.b_2.x($composer, columnPolicy, policySetter);
            i_2 mapSetter = k_2.d;
            m7.b_2.x($composer, localMap, mapSetter);
            i_2 hashSetter = k_2.f;
            if ($composer.O || !h4.a_2.a($id.calrolix.neojek.R(), Integer.valueOf(compositeKeyHash))) {
                r1.c_2.j(compositeKeyHash, $composer, compositeKeyHash, hashSetter);
            }
            r1.c_2.l(0, skippableUpdate, new n2_2($composer), $composer, 2058660585);
            o_2 modifierA = androidx.compose.foundation.a_2.d(c_2.j(l_2.b, 52), tintBg, b1.f_2.a(14));
            g_2 center = a_2.S;
            $composer.b0(733328855);
            k0_2 boxPolicy = w0.n_2.c(center, false, $composer);
            $composer.b0(-1323940314);
            // The box reads $composer.P afresh rather than reusing compositeKeyHash, so it gets
            // the value current at this point in the column.
            int boxKeyHash = $composer.P;
            r1_2 boxLocalMap = $composer.p();
            b_2 boxSkippableUpdate = androidx.compose.ui.layout.a_2.i(modifierA);
            if (!(applier instanceof e_2)) {
                f_2.y();
                throw null;
            }
            $composer.e0();
            if ($composer.O) {
                $composer.o(factory);
            } else {
                $composer.q0();
            }
            m7.b_2.x($composer, boxPolicy, policySetter);
            m7.b_2.x($composer, boxLocalMap, mapSetter);
            if ($composer.O || !h4.a_2.a($id.calrolix.neojek.R(), Integer.valueOf(boxKeyHash))) {
                r1.c_2.j(boxKeyHash, $composer, boxKeyHash, hashSetter);
            }
            r1.c_2.l(0, boxSkippableUpdate, new n2_2($composer), $composer, 2058660585);
            long blueDeep = NeoColors.INSTANCE.getBlueDeep_0d7_KjU();
            // The icon call takes icon before label, so the two slots are swapped. (dirty >> 3) &
            // 14 moves icon's bits 4-6 down to 1-3, and (dirty << 3) & 112 moves label's bits 1-3
            // up to 4-6. 384 fills the third slot with a constant.
            h1_2.b(icon, label, c_2.j(l_2.b, 26), blueDeep, $composer, 384 | ((dirty >> 3) & 14) | ((dirty << 3) & 112), 0);
            r1.c_2.p($composer, false, true, false, false);
            long fontSize = m7.b_2.u(11);
            // Only label's slot (dirty & 14) is forwarded, since label is the first argument here;
            // 199680 and the trailing masks are fixed for this call.
            g4_2.b(label, null, NeoColors.INSTANCE.getInk_0d7_KjU(), fontSize, null, m_2.V, null, 0L, null, new j3.i_2(3), 0L, 0, false, 2, 0, null, null, $composer, (dirty & 14) | 199680, 3072, 122322);
            r1.c_2.p($composer, false, true, false, false);
        }
        y1_2 scope = $composer.x();
        if (scope != null) {
            scope.d = new NeoGridItemContent(label, icon, tintBg, modifier, onClick, $changed, defaults);
        }
    }

    public static final void NeoSectionTitle(String text, n_2 composer, int $changed) {
        int dirty;
        h4.a_2.i(text, "text");
        r_2 $composer = (r_2) composer;
        $composer.c0(505048641);
        if (($changed & 14) == 0) {
            int textChanged = $composer.g(text) ? 4 : 2;
            dirty = $changed | textChanged;
        } else {
            dirty = $changed;
        }
        // text has a single slot and there is no defaults parameter. 11 is 1+2+8, so the skip
        // needs text's slot to be 2 and bit 0 clear; a slot value of 4 always runs the body.
        if ((dirty & 11) == 2 && $composer.I()) {
            $composer.W();
        } else {
            g4_2.b(text, null, NeoColors.INSTANCE.getInk_0d7_KjU(), m7.b_2.u(15), null, m_2.W, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, (dirty & 14) | 199680, 0, 131026);
            androidx.compose.foundation.layout.a_2.b(c_2.f(l_2.b, 4), $composer);
        }
        y1_2 scope = $composer.x();
        if (scope != null) {
            scope.d = new NeoSectionTitleContent(text, $changed);
        }
    }

    /**
     * Holds the arguments of one NeoChromeBar call so the scope can replay it; every field is
     * final and set only in the constructor.
     */
    static final class NeoChromeBarContent extends n9.j_2 implements m9.e_2 {
        final o_2 $modifier;
        final boolean $bottom;
        final int $$changed;
        final int $$default;

        NeoChromeBarContent(o_2 modifier, boolean bottom, int changed, int defaults) {
            super(2);
            this.$modifier = modifier;
            this.$bottom = bottom;
            this.$$changed = changed;
            this.$$default = defaults;
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            // The generic entry casts its arguments to n_2 and Number, so other types throw
            // ClassCastException, and it always returns b9.n_2.a.
            invoke((n_2) composer, ((Number) changed).intValue());
            return b9.n_2.a;
        }

        public final void invoke(n_2 composer, int changed) {
            // The changed argument passed in is ignored. The replay ORs 1 into the saved
            // $$changed, passes that through s_2.o, and reuses the saved defaults so defaulted
            // parameters are resolved again.
            NeoChromeKt.NeoChromeBar(this.$modifier, this.$bottom, composer, s_2.o(this.$$changed | 1), this.$$default);
        }
    }

    static final class NeoGridItemContent extends n9.j_2 implements m9.e_2 {
        final String $label;
        final g2.f_2 $icon;
        final long $tintBg;
        final o_2 $modifier;
        final m9.a_2 $onClick;
        final int $$changed;
        final int $$default;

        NeoGridItemContent(String label, g2.f_2 icon, long tintBg, o_2 modifier, m9.a_2 onClick, int changed, int defaults) {
            super(2);
            this.$label = label;
            this.$icon = icon;
            this.$tintBg = tintBg;
            this.$modifier = modifier;
            this.$onClick = onClick;
            this.$$changed = changed;
            this.$$default = defaults;
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            invoke((n_2) composer, ((Number) changed).intValue());
            return b9.n_2.a;
        }

        public final void invoke(n_2 composer, int changed) {
            // Same replay as NeoChromeBarContent: all five saved arguments, the saved $$changed
            // with bit 0 set via s_2.o, and the saved defaults.
            NeoChromeKt.NeoGridItem_T042LqI(this.$label, this.$icon, this.$tintBg, this.$modifier, this.$onClick, composer, s_2.o(this.$$changed | 1), this.$$default);
        }
    }

    static final class NeoSectionTitleContent extends n9.j_2 implements m9.e_2 {
        final String $text;
        final int $$changed;

        NeoSectionTitleContent(String text, int changed) {
            super(2);
            this.$text = text;
            this.$$changed = changed;
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            invoke((n_2) composer, ((Number) changed).intValue());
            return b9.n_2.a;
        }

        public final void invoke(n_2 composer, int changed) {
            // No defaults are saved here because NeoSectionTitle takes none; only text and the
            // adjusted changed flags are passed.
            NeoChromeKt.NeoSectionTitle(this.$text, composer, s_2.o(this.$$changed | 1));
        }
    }
}
