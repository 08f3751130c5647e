/*
 * Seven Compose building blocks share one pattern: a bordered card, a clickable chip, a panel with
 * a two-color gradient showing title, amount and subtitle, a padded row, a pill button, a panel
 * rounded only at the top, and a two-state badge. Each function first folds its arguments into a
 * $dirty bit mask, with one 3-bit slot per argument. It skips drawing when that mask passes its
 * check and I() is true. Otherwise it fills in defaults and hands a shape, colors and a content
 * lambda to a lower-level call. Last, it attaches a restart object that calls the same function
 * again with the captured arguments. Colors come from NeoColors.INSTANCE, apart from a few fixed
 * constants.
 */
package id.calrolix.neojek.ui.components;

import androidx.compose.foundation.layout.c_2;

import b1.e_2;

import c2.a0_2;
import c2.n0_2;

import d3.m_2;

import h4.a_2;

import i1.g4_2;
import i1.h4_2;
import i1.i4_2;
import i1.p3_2;

import id.calrolix.neojek.ui.theme.NeoColors;

import k1.n2_2;
import k1.n_2;
import k1.o3_2;
import k1.r1_2;
import k1.r_2;
import k1.s_2;
import k1.y1_2;

import m9.f_2;

import n9.j_2;

import p2.k0_2;

import r2.k_2;

import s1.b_2;

import t0.y_2;

import w0.a1_2;
import w0.d_2;
import w0.i_2;
import w0.s0_2;
import w0.t_2;
import w0.y0_2;
import w0.z0_2;

import w1.l_2;
import w1.o_2;

import x6.ua_2;

import y2.c0_2;

/**
 * Holds only static composable functions and declares no fields, so nothing is stored here between
 * calls.
 */
public final class NeoUiKt {

    /**
     * Draws the caller's content inside a card. The modifier goes through c_2.d with 1.0F, the
     * shape is b1.f_2.a(16), the container is c2.r_2.c, and the border has width 1 in a fixed
     * color. The content is laid out in a column padded 14 with spacing 6. Bit 0 of $default marks
     * modifier as defaulted and bit 1 marks content; only the modifier has a fallback, l_2.b.
     */
    public static final void NeoCard(o_2 modifier, f_2 content, n_2 $composer, int $changed, int $default) {
        a_2.i(content, "content");
        r_2 $composer2 = (r_2) $composer;
        $composer2.c0(1848446161);
        // Bit 0 is kept in a local so the same test can substitute l_2.b later, once the skip
        // check has passed.
        int modifierDefaulted = $default & 1;
        int $dirty;
        o_2 modifier2;
        // The first argument owns bits 1-3 of $dirty (mask 0xe), the second bits 4-6 (0x70), and
        // so on. A defaulted argument gets 6 in its slot. When the caller's slot is still 0, g
        // decides between 4 and 2. Otherwise the caller's slot is kept as it is.
        if (modifierDefaulted != 0) {
            $dirty = $changed | 6;
            modifier2 = modifier;
        } else if (($changed & 0xe) == 0) {
            modifier2 = modifier;
            $dirty = ($composer2.g(modifier) ? 4 : 2) | $changed;
        } else {
            modifier2 = modifier;
            $dirty = $changed;
        }
        // Same scheme for content in the second slot, tested with i instead of g. Here 0x30 is 6
        // shifted left by 3, and 32 and 16 are 4 and 2 shifted the same way.
        if (($default & 2) != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x70) == 0) {
            $dirty |= $composer2.i(content) ? 32 : 16;
        }
        // Skip when no argument changed
        if (($dirty & 0x5b) == 18 && $composer2.I()) {
            $composer2.W();
        } else {
            // The fallback is assigned only on the drawing path, so the skip branch leaves
            // modifier2 exactly as passed.
            if (modifierDefaulted != 0) {
                modifier2 = l_2.b;
            }
            o_2 fillMaxWidth = c_2.d(modifier2, 1.0F);
            e_2 shape = b1.f_2.a(16);
            long containerColor = c2.r_2.c;
            // The same width of 1 reaches p3_2.a twice: as its own argument and inside the y_2
            // built with borderColor. Changing this one local keeps the two in step.
            float borderWidth = 1;
            long borderColor = androidx.compose.ui.graphics.a_2.c(4293060848L);
            // Content lambda for the card. It captures only the caller's content and, when run,
            // builds a column around it. The 2 handed to j_2 equals the number of arguments that
            // invoke takes.
            final class _NeoCard$1 extends j_2 implements m9.e_2 {
                final f_2 $content;

                public _NeoCard$1(f_2 content) {
                    super(2);
                    $content = content;
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    // Bridge from the untyped invoke: changed arrives as a Number and is narrowed
                    // to int, and b9.n_2.a is returned after the typed call.
                    invoke((n_2) composer, ((Number) changed).intValue());
                    return b9.n_2.a;
                }

                public final void invoke(n_2 $composer3, int $changed2) {
                    // With mask 0xb, the value 2 needs bit 1 set and bits 0 and 3 clear. Only then
                    // is I() consulted; when it is true, W() runs and no column is built.
                    if (($changed2 & 0xb) == 2) {
                        r_2 $composer4 = (r_2) $composer3;
                        if ($composer4.I()) {
                            $composer4.W();
                            return;
                        }
                    }
                    // The padding of 14 is applied to the column inside the lambda, not to the
                    // modifier given to p3_2.a.
                    o_2 padded = androidx.compose.foundation.layout.a_2.k(l_2.b, 14);
                    d_2 arrangement = i_2.a;
                    w0.f_2 spacing = new w0.f_2(6);
                    f_2 body = $content;
                    r_2 $composer4 = (r_2) $composer3;
                    $composer4.b0(-483455358);
                    k0_2 columnPolicy = w0.r_2.a(spacing, w1.a_2.Y, $composer4);
                    $composer4.b0(-1323940314);
                    int compositeKeyHash = $composer4.P;
                    r1_2 lazyGridState = $composer4.p();
                    r2.l_2.j.getClass();
                    r2.j_2 nodeFactory = k_2.b;
                    b_2 materialized = androidx.compose.ui.layout.a_2.i(padded);
                    // If the composer's a field is not a k1.e_2, y.f_2.y() runs. Should it return,
                    // throw null raises a NullPointerException, so the steps below never run on
                    // any other type.
                    if (!($composer4.a instanceof k1.e_2)) {
                        y.f_2.y();
                        throw null;
                    }
                    $composer4.e0();
                    if ($composer4.O) {
                        $composer4.o(nodeFactory);
                    } else {
                        $composer4.q0();
                    }
                    // m7.b_2.x is called first with columnPolicy and k_2.e, then with the p()
                    // result and k_2.d. NeoGradientHero names these same two k_2 fields
                    // setMeasurePolicy and setLocals.
                    m7.b_2.x($composer4, columnPolicy, k_2.e);
                    m7.b_2.x($composer4, lazyGridState, k_2.d);
                    r2.i_2 keyHashSetter = k_2.f;
                    // r1.c_2.j receives the hash read from P whenever O is set, or when a_2.a
                    // returns false for R() and that hash.
                    if ($composer4.O || !a_2.a($composer4.R(), compositeKeyHash)) {
                        r1.c_2.j(compositeKeyHash, $composer4, compositeKeyHash, keyHashSetter);
                    }
                    r1.c_2.l(0, materialized, new n2_2($composer4), $composer4, 2058660585);
                    // The caller's content receives t_2.a as its scope and 6 as its changed value,
                    // the same value this file gives defaulted arguments.
                    body.invoke(t_2.a, $composer4, 6);
                    // These four t calls use the sequence false, true, false, false. The same
                    // sequence is passed to r1.c_2.p in NeoGradientHero, so keep it intact if this
                    // column is reshaped.
                    $composer4.t(false);
                    $composer4.t(true);
                    $composer4.t(false);
                    $composer4.t(false);
                }
            }
            // Unlike NeoChip, the trailing changed values 14352768 and 24 are constants here, not
            // bits taken from $dirty.
            p3_2.a(fillMaxWidth, shape, containerColor, 0L, 0.0F, borderWidth,
                    new y_2(borderWidth, new n0_2(borderColor)), ua_2.n($composer2, 45325164, new _NeoCard$1(content)),
                    $composer2, 14352768, 24);
        }
        // Recomposition restarts this composable with the same arguments
        y1_2 endRestartGroup = $composer2.x();
        // x() may return null; the restart object is attached to its d field only when it does
        // not.
        if (endRestartGroup != null) {
            // Restart object for the card. It captures modifier2, which on the drawing path may
            // already be l_2.b, together with the original $default, so on a re-run a defaulted
            // modifier is replaced by l_2.b again.
            final class _NeoCard$2 extends j_2 implements m9.e_2 {
                final o_2 $modifier;
                final f_2 $content;
                final int $$changed;
                final int $$default;

                public _NeoCard$2(o_2 modifier, f_2 content, int changed, int defaults) {
                    super(2);
                    $modifier = modifier;
                    $content = content;
                    $$changed = changed;
                    $$default = defaults;
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    invoke((n_2) composer, ((Number) changed).intValue());
                    return b9.n_2.a;
                }

                public final void invoke(n_2 $composer3, int $changed2) {
                    // Passes the caller's first $changed rather than $dirty, with bit 0 set; every
                    // skip mask in this file requires bit 0 to be clear.
                    NeoUiKt.NeoCard($modifier, $content, $composer3, s_2.o($$changed | 1), $$default);
                }
            }
            endRestartGroup.d = new _NeoCard$2(modifier2, content, $changed, $default);
        }
    }

    /**
     * Draws a chip with shape b1.f_2.a(999) whose colors follow active. When active is true,
     * getBlue is paired with c2.r_2.c; when false, getBlueSoft is paired with getBlueDeep. The
     * text is padded 14 by 8 and uses the m style and weight m_2.V, and onClick goes to p3_2.b.
     * Bits 0 to 3 of $default mark text, active, modifier and onClick; only the modifier has a
     * fallback.
     */
    public static final void NeoChip(String text, boolean active, o_2 modifier, m9.a_2 onClick, n_2 $composer, int $changed,
            int $default) {
        a_2.i(text, "text");
        a_2.i(onClick, "onClick");
        r_2 $composer2 = (r_2) $composer;
        $composer2.c0(-480424141);
        int $dirty;
        if (($default & 1) != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 0xe) == 0) {
            $dirty = ($composer2.g(text) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($default & 2) != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x70) == 0) {
            // Booleans are tested with h rather than g or i; 32 and 16 are the values 4 and 2
            // placed in the second slot.
            $dirty |= $composer2.h(active) ? 32 : 16;
        }
        // The modifier occupies the third slot (mask 0x380), so a defaulted modifier adds 0x180,
        // which is 6 shifted left by 6.
        int modifierDefaulted = $default & 4;
        o_2 modifier2;
        if (modifierDefaulted != 0) {
            $dirty |= 0x180;
            modifier2 = modifier;
        } else if (($changed & 0x380) == 0) {
            modifier2 = modifier;
            $dirty |= $composer2.g(modifier) ? 256 : 128;
        } else {
            modifier2 = modifier;
        }
        if (($default & 8) != 0) {
            $dirty |= 0xc00;
        } else if (($changed & 0x1c00) == 0) {
            $dirty |= $composer2.i(onClick) ? 2048 : 1024;
        }
        // Four slots here: 0x16db extends 0x5b to the third and fourth slots, and 1170 = 2 + 16 +
        // 128 + 1024. Example: text 2, active 16, a defaulted modifier 0x180 and onClick 1024 sum
        // to 1426, and 1426 & 0x16db = 1170.
        if (($dirty & 0x16db) == 1170 && $composer2.I()) {
            $composer2.W();
        } else {
            if (modifierDefaulted != 0) {
                modifier2 = l_2.b;
            }
            e_2 shape = b1.f_2.a(999);
            NeoColors colors = NeoColors.INSTANCE;
            // Label lambda for the chip. It reads the m field of the h4_2 that the composer
            // returns for i4_2.a and renders $text with it.
            final class _NeoChip$1 extends j_2 implements m9.e_2 {
                final String $text;

                @Override
                public Object invoke(Object composer, Object changed) {
                    invoke((n_2) composer, ((Number) changed).intValue());
                    return b9.n_2.a;
                }

                public final void invoke(n_2 $composer3, int $changed2) {
                    if (($changed2 & 0xb) == 2) {
                        r_2 $composer4 = (r_2) $composer3;
                        if ($composer4.I()) {
                            $composer4.W();
                            return;
                        }
                    }
                    o_2 padded = androidx.compose.foundation.layout.a_2.l(l_2.b, 14, 8);
                    o3_2 typography = i4_2.a;
                    c0_2 textStyle = ((h4_2) ((r_2) $composer3).m(typography)).m;
                    m_2 weight = m_2.V;
                    g4_2.b($text, padded, 0L, 0L, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle,
                            $composer3, 196656, 0, 65500);
                }

                public _NeoChip$1(String text) {
                    super(2);
                    $text = text;
                }
            }
            // The last changed value is built from $dirty. Shifting right by 9 and masking with
            // 0xe moves onClick's slot (bits 10-12) into the first slot. Shifting right by 3 and
            // masking with 0x70 moves the modifier's slot (bits 7-9) into the second. This matches
            // the order onClick, modifier2 of this call. Example: onClick 2048 becomes 4 and a
            // defaulted 0x180 becomes 48, giving 52.
            p3_2.b(onClick, modifier2, false, shape, active ? colors.getBlue_0d7_KjU() : colors.getBlueSoft_0d7_KjU(),
                    active ? c2.r_2.c : NeoColors.INSTANCE.getBlueDeep_0d7_KjU(), 0.0F, 0.0F, null, null,
                    ua_2.n($composer2, 1532109704, new _NeoChip$1(text)), $composer2,
                    $dirty >> 9 & 0xe | $dirty >> 3 & 0x70, 964);
        }
        y1_2 endRestartGroup = $composer2.x();
        if (endRestartGroup != null) {
            // Restart object for the chip; like NeoCard's, it keeps modifier2 alongside the
            // original $changed and $default.
            final class _NeoChip$2 extends j_2 implements m9.e_2 {
                final String $text;
                final boolean $active;
                final o_2 $modifier;
                final m9.a_2 $onClick;
                final int $$changed;
                final int $$default;

                public _NeoChip$2(String text, boolean active, o_2 modifier, m9.a_2 onClick, int changed, int defaults) {
                    super(2);
                    $text = text;
                    $active = active;
                    $modifier = modifier;
                    $onClick = onClick;
                    $$changed = changed;
                    $$default = defaults;
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    invoke((n_2) composer, ((Number) changed).intValue());
                    return b9.n_2.a;
                }

                public final void invoke(n_2 $composer3, int $changed2) {
                    NeoUiKt.NeoChip($text, $active, $modifier, $onClick, $composer3, s_2.o($$changed | 1), $$default);
                }
            }
            endRestartGroup.d = new _NeoChip$2(text, active, modifier2, onClick, $changed, $default);
        }
    }

    /**
     * Shows title, amount and subtitle in a column with spacing 4. The column sits inside a box
     * whose modifier has width fraction 1.0F and a brush from getBlue to getBlueDeep, uses shape
     * b1.f_2.a(18), and adds padding 18. The title takes c2.r_2.b(white, 0.85F) and the l style,
     * the amount takes white with a style built from f, and the subtitle takes 0.9F and l. Bit 3
     * of $default covers the modifier.
     */
    public static final void NeoGradientHero(String title, String amount, String subtitle, o_2 modifier, n_2 $composer,
            int $changed, int $default) {
        a_2.i(title, "title");
        a_2.i(amount, "amount");
        a_2.i(subtitle, "subtitle");
        r_2 $composer2 = (r_2) $composer;
        $composer2.c0(1724379845);
        int $dirty;
        if (($default & 1) != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 0xe) == 0) {
            $dirty = ($composer2.g(title) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($default & 2) != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x70) == 0) {
            $dirty |= $composer2.g(amount) ? 32 : 16;
        }
        if (($default & 4) != 0) {
            $dirty |= 0x180;
        } else if (($changed & 0x380) == 0) {
            $dirty |= $composer2.g(subtitle) ? 256 : 128;
        }
        int modifierDefaulted = $default & 8;
        o_2 modifier2;
        if (modifierDefaulted != 0) {
            $dirty |= 0xc00;
            modifier2 = modifier;
        } else if (($changed & 0x1c00) == 0) {
            modifier2 = modifier;
            $dirty |= $composer2.g(modifier) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
        }
        // Same four-slot test as NeoChip: 1170 needs title, amount, subtitle and modifier each at
        // 2 or 6, with bit 0 clear.
        if (($dirty & 0x16db) == 1170 && $composer2.I()) {
            $composer2.W();
        } else {
            // Kept in a local because it serves twice: as the modifier fallback and as the inner
            // column's modifier. The column therefore adds no padding of its own.
            l_2 emptyModifier = l_2.b;
            if (modifierDefaulted != 0) {
                modifier2 = emptyModifier;
            }
            o_2 fillMaxWidth = c_2.d(modifier2, 1.0F);
            int brushDefault = c2.n_2.a;
            c2.r_2[] gradientColors = new c2.r_2[2];
            NeoColors colors = NeoColors.INSTANCE;
            long blue = colors.getBlue_0d7_KjU();
            gradientColors[0] = new c2.r_2(blue);
            long blueDeep = colors.getBlueDeep_0d7_KjU();
            gradientColors[1] = new c2.r_2(blueDeep);
            // The brush is built from the array in order, getBlue first and then getBlueDeep.
            a0_2 brush = v6.y_2.j(a_2.u(gradientColors));
            // One value of 18 serves both as the argument to b1.f_2.a and as the padding passed to
            // a_2.k, so changing it changes both.
            float inset = 18;
            o_2 modifier3 = androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.foundation.a_2.c(fillMaxWidth, brush, b1.f_2.a(inset), 4), inset);
            // Box
            $composer2.b0(733328855);
            k0_2 boxPolicy = w0.n_2.c(w1.a_2.Q, false, $composer2);
            $composer2.b0(-1323940314);
            int compositeKeyHash = $composer2.P;
            r1_2 lazyGridState = $composer2.p();
            r2.l_2.j.getClass();
            r2.j_2 nodeFactory = k_2.b;
            b_2 materialized = androidx.compose.ui.layout.a_2.i(modifier3);
            // Computed once and reused for the inner column's check, since both checks read the
            // same $composer2.
            boolean hasApplier = $composer2.a instanceof k1.e_2;
            if (!hasApplier) {
                y.f_2.y();
                throw null;
            }
            $composer2.e0();
            if ($composer2.O) {
                $composer2.o(nodeFactory);
            } else {
                $composer2.q0();
            }
            r2.i_2 setMeasurePolicy = k_2.e;
            m7.b_2.x($composer2, boxPolicy, setMeasurePolicy);
            r2.i_2 setLocals = k_2.d;
            m7.b_2.x($composer2, lazyGridState, setLocals);
            r2.i_2 keyHashSetter = k_2.f;
            if ($composer2.O || !a_2.a($composer2.R(), compositeKeyHash)) {
                r1.c_2.j(compositeKeyHash, $composer2, compositeKeyHash, keyHashSetter);
            }
            // The outer box is set up by this point; the steps from here to the three texts repeat
            // the same setup for the inner column.
            r1.c_2.l(0, materialized, new n2_2($composer2), $composer2, 2058660585);
            // Column inside the box
            d_2 arrangement = i_2.a;
            w0.f_2 spacing = new w0.f_2(4);
            $composer2.b0(-483455358);
            // The column gets spacing 4 and w1.a_2.Y, with its own key hash read from P below.
            k0_2 columnPolicy = w0.r_2.a(spacing, w1.a_2.Y, $composer2);
            $composer2.b0(-1323940314);
            int compositeKeyHash2 = $composer2.P;
            r1_2 lazyGridState2 = $composer2.p();
            b_2 materialized2 = androidx.compose.ui.layout.a_2.i(emptyModifier);
            if (!hasApplier) {
                y.f_2.y();
                throw null;
            }
            $composer2.e0();
            if ($composer2.O) {
                $composer2.o(nodeFactory);
            } else {
                $composer2.q0();
            }
            m7.b_2.x($composer2, columnPolicy, setMeasurePolicy);
            m7.b_2.x($composer2, lazyGridState2, setLocals);
            if ($composer2.O || !a_2.a($composer2.R(), compositeKeyHash2)) {
                r1.c_2.j(compositeKeyHash2, $composer2, compositeKeyHash2, keyHashSetter);
            }
            r1.c_2.l(0, materialized2, new n2_2($composer2), $composer2, 2058660585);
            long white = c2.r_2.c;
            long titleColor = c2.r_2.b(white, 0.85F);
            o3_2 typography = i4_2.a;
            // Each text's changed value moves that string's slot from $dirty into the first slot.
            // Title is already there (& 0xe), amount comes from bits 4-6 (>> 3) and subtitle from
            // bits 7-9 (>> 6), and 0x180 sets 6 in the third slot, the color argument. Example:
            // amount marked 32 gives 4, and 4 | 0x180 = 388.
            g4_2.b(title, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ((h4_2) $composer2.m(typography)).l, $composer2, $dirty & 0xe | 0x180, 0, 65530);
            // The amount style comes from c0_2.a, called with the f field of the same h4_2 and
            // m_2.X; 16777211 is passed unchanged.
            g4_2.b(amount, null, white, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    c0_2.a(16777211, 0L, 0L, 0L, 0L, null, ((h4_2) $composer2.m(typography)).f, null, m_2.X, null),
                    $composer2, $dirty >> 3 & 0xe | 0x180, 0, 65530);
            g4_2.b(subtitle, null, c2.r_2.b(white, 0.9F), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, ((h4_2) $composer2.m(typography)).l, $composer2, $dirty >> 6 & 0xe | 0x180, 0, 65530);
            // r1.c_2.p takes the same false, true, false, false sequence as the four t calls after
            // it. This call follows the inner column and the t calls follow the box, so they stay
            // in this order.
            r1.c_2.p($composer2, false, true, false, false);
            $composer2.t(false);
            $composer2.t(true);
            $composer2.t(false);
            $composer2.t(false);
        }
        y1_2 endRestartGroup = $composer2.x();
        if (endRestartGroup != null) {
            // Restart object for the hero; it captures all three strings and modifier2 along with
            // the original $changed and $default.
            final class _NeoGradientHero$2 extends j_2 implements m9.e_2 {
                final String $title;
                final String $amount;
                final String $subtitle;
                final o_2 $modifier;
                final int $$changed;
                final int $$default;

                public _NeoGradientHero$2(String title, String amount, String subtitle, o_2 modifier, int changed,
                        int defaults) {
                    super(2);
                    $title = title;
                    $amount = amount;
                    $subtitle = subtitle;
                    $modifier = modifier;
                    $$changed = changed;
                    $$default = defaults;
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    invoke((n_2) composer, ((Number) changed).intValue());
                    return b9.n_2.a;
                }

                public final void invoke(n_2 $composer4, int $changed2) {
                    NeoUiKt.NeoGradientHero($title, $amount, $subtitle, $modifier, $composer4, s_2.o($$changed | 1),
                            $$default);
                }
            }
            endRestartGroup.d = new _NeoGradientHero$2(title, amount, subtitle, modifier2, $changed, $default);
        }
    }

    /**
     * Lays content out in a row with spacing 8 and alignment w1.a_2.X, on l_2.b with width
     * fraction 1.0F and padding 12 by 10. There is no $default and no modifier argument, so
     * content is the only slot and the skip test is ($dirty & 0xb) == 2.
     */
    public static final void NeoMapTopBar(f_2 content, n_2 $composer, int $changed) {
        a_2.i(content, "content");
        r_2 $composer2 = (r_2) $composer;
        $composer2.c0(-1817843134);
        int $dirty;
        if (($changed & 0xe) == 0) {
            $dirty = ($composer2.i(content) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($dirty & 0xb) == 2 && $composer2.I()) {
            $composer2.W();
        } else {
            o_2 modifier2 = androidx.compose.foundation.layout.a_2.l(c_2.d(l_2.b, 1.0F), 12, 10);
            d_2 arrangement = i_2.a;
            w0.f_2 horizontalArrangement = new w0.f_2(8);
            w1.f_2 verticalAlignment = w1.a_2.X;
            // Shifting left by 9 and masking with 0x1c00 moves content's slot into the fourth
            // slot, and 0x1b6 puts 6 in slots one to three. Example: content marked 4 gives 2048 |
            // 0x1b6 = 2486.
            int $changed$iv = $dirty << 9 & 0x1c00 | 0x1b6;
            // Row
            $composer2.b0(693286680);
            k0_2 rowPolicy = y0_2.a(horizontalArrangement, verticalAlignment, $composer2);
            $composer2.b0(-1323940314);
            int compositeKeyHash = $composer2.P;
            r1_2 lazyGridState = $composer2.p();
            r2.l_2.j.getClass();
            r2.j_2 nodeFactory = k_2.b;
            b_2 materialized = androidx.compose.ui.layout.a_2.i(modifier2);
            // The first slot of $changed$iv is always 6, because of 0x1b6. So shifting left by 3
            // and masking with 0x70 yields 0x30, and 0x30 << 9 & 0x1c00 is 0. The result is
            // therefore always 6, and r1.c_2.l below receives 6 >> 3 & 0x70 = 0, as in the other
            // functions.
            int materializerChanged = ($changed$iv << 3 & 0x70) << 9 & 0x1c00 | 6;
            if (!($composer2.a instanceof k1.e_2)) {
                y.f_2.y();
                throw null;
            }
            $composer2.e0();
            if ($composer2.O) {
                $composer2.o(nodeFactory);
            } else {
                $composer2.q0();
            }
            m7.b_2.x($composer2, rowPolicy, k_2.e);
            m7.b_2.x($composer2, lazyGridState, k_2.d);
            r2.i_2 keyHashSetter = k_2.f;
            if ($composer2.O || !a_2.a($composer2.R(), compositeKeyHash)) {
                r1.c_2.j(compositeKeyHash, $composer2, compositeKeyHash, keyHashSetter);
            }
            r1.c_2.l(materializerChanged >> 3 & 0x70, materialized, new n2_2($composer2), $composer2, 2058660585);
            // Shifting right by 6 and masking with 0x70 brings content's slot back from the fourth
            // slot to the second, and 6 fills the first. Example: 2486 gives 32, so content is
            // invoked with 38.
            content.invoke(a1_2.a, $composer2, $changed$iv >> 6 & 0x70 | 6);
            $composer2.t(false);
            $composer2.t(true);
            $composer2.t(false);
            $composer2.t(false);
        }
        y1_2 endRestartGroup = $composer2.x();
        if (endRestartGroup != null) {
            final class _NeoMapTopBar$1 extends j_2 implements m9.e_2 {
                final f_2 $content;
                final int $$changed;

                public _NeoMapTopBar$1(f_2 content, int changed) {
                    super(2);
                    $content = content;
                    $$changed = changed;
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    invoke((n_2) composer, ((Number) changed).intValue());
                    return b9.n_2.a;
                }

                public final void invoke(n_2 $composer3, int $changed2) {
                    // Only content and $changed are captured, since this function takes no
                    // defaults.
                    NeoUiKt.NeoMapTopBar($content, $composer3, s_2.o($$changed | 1));
                }
            }
            endRestartGroup.d = new _NeoMapTopBar$1(content, $changed);
        }
    }

    /**
     * Button with shape b1.f_2.a(999). Its colors and the value given to i1.o_2.b follow filled:
     * getBlue with c2.r_2.c and 4 when filled, c2.r_2.c with getBlueDeep and 2 otherwise. Bits 3
     * and 4 of $default make filled and enabled true, and bit 2 makes the modifier l_2.b. The
     * label is the text with weight m_2.V.
     */
    public static final void NeoPillButton(String text, m9.a_2 onClick, o_2 modifier, boolean filled, boolean enabled,
            n_2 $composer, int $changed, int $default) {
        a_2.i(text, "text");
        a_2.i(onClick, "onClick");
        r_2 $composer2 = (r_2) $composer;
        $composer2.c0(1690035160);
        int $dirty;
        if (($default & 1) != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 0xe) == 0) {
            $dirty = ($composer2.g(text) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($default & 2) != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x70) == 0) {
            $dirty |= $composer2.i(onClick) ? 32 : 16;
        }
        int modifierDefaulted = $default & 4;
        o_2 modifier2;
        if (modifierDefaulted != 0) {
            $dirty |= 0x180;
            modifier2 = modifier;
        } else if (($changed & 0x380) == 0) {
            modifier2 = modifier;
            $dirty |= $composer2.g(modifier) ? 256 : 128;
        } else {
            modifier2 = modifier;
        }
        // filled takes the fourth slot (0xc00 is 6 << 9, 2048 and 1024 are 4 and 2 << 9), and
        // enabled takes the fifth (0x6000, 16384, 8192).
        int filledDefaulted = $default & 8;
        if (filledDefaulted != 0) {
            $dirty |= 0xc00;
        } else if (($changed & 0x1c00) == 0) {
            $dirty |= $composer2.h(filled) ? 2048 : 1024;
        }
        int enabledDefaulted = $default & 0x10;
        if (enabledDefaulted != 0) {
            $dirty |= 0x6000;
        } else if ((0xe000 & $changed) == 0) {
            $dirty |= $composer2.h(enabled) ? 16384 : 8192;
        }
        // Five slots: 9362 = 2 + 16 + 128 + 1024 + 8192, and 0xb6db extends 0x16db with bits 13
        // and 15, the low and high bits of enabled's slot.
        if ((0xb6db & $dirty) == 9362 && $composer2.I()) {
            $composer2.W();
        } else {
            if (modifierDefaulted != 0) {
                modifier2 = l_2.b;
            }
            // Defaults are written into the parameters themselves, so the restart object captures
            // true when these bits are set; the re-run sees the same $default and sets true again.
            if (filledDefaulted != 0) {
                filled = true;
            }
            if (enabledDefaulted != 0) {
                enabled = true;
            }
            e_2 shape = b1.f_2.a(999);
            i1.n_2 colors;
            // Each branch calls b0 with its own key, and the single t(false) after the if follows
            // whichever branch ran.
            if (filled) {
                $composer2.b0(560533637);
                s0_2 contentPadding = i1.o_2.a;
                colors = i1.o_2.a(NeoColors.INSTANCE.getBlue_0d7_KjU(), c2.r_2.c, $composer2);
            } else {
                $composer2.b0(560533755);
                s0_2 contentPadding = i1.o_2.a;
                colors = i1.o_2.a(c2.r_2.c, NeoColors.INSTANCE.getBlueDeep_0d7_KjU(), $composer2);
            }
            $composer2.t(false);
            // The value given to i1.o_2.b is the only place where filled changes a number here: 4
            // when filled, 2 otherwise; 30 is passed unchanged.
            i1.s_2 elevation = i1.o_2.b(filled ? (float) 4 : 2, $composer2, 30);
            // Label lambda for the button. Its invoke takes a z0_2 scope as a third argument, and
            // 3 is passed to j_2 to match.
            final class _NeoPillButton$1 extends j_2 implements f_2 {
                final String $text;

                @Override
                public Object invoke(Object rowScope, Object composer, Object changed) {
                    invoke((z0_2) rowScope, (n_2) composer, ((Number) changed).intValue());
                    return b9.n_2.a;
                }

                public final void invoke(z0_2 $this$Button, n_2 $composer3, int $changed2) {
                    a_2.i($this$Button, "$this$Button");
                    // Mask 0x51 keeps bits 0, 4 and 6; the value 16 needs bit 4 set and the other
                    // two clear before I() is consulted.
                    if (($changed2 & 0x51) == 16) {
                        r_2 $composer4 = (r_2) $composer3;
                        if ($composer4.I()) {
                            $composer4.W();
                            return;
                        }
                    }
                    String label = $text;
                    m_2 weight = m_2.R;
                    g4_2.b(label, null, 0L, 0L, null, m_2.V, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            $composer3, 196608, 0, 131038);
                }

                public _NeoPillButton$1(String text) {
                    super(3);
                    $text = text;
                }
            }
            b_2 content = ua_2.n($composer2, 2005084648, new _NeoPillButton$1(text));
            int shifted = $dirty >> 3;
            // Shifting right by 3 moves onClick's slot into the first slot (& 0xe) and the
            // modifier's into the second (& 0x70). Shifting right by 6 and masking with 0x380
            // moves enabled from bits 13-15 into the third slot. 0x30000000 sets 6 in bits 28-30,
            // the slot of content, which is the tenth argument. Example: onClick 32, modifier 256
            // and enabled 16384 give 0x30000124.
            o6.a_2.a(onClick, modifier2, enabled, shape, colors, elevation, null, null, null, content, $composer2,
                    shifted & 0x70 | (shifted & 0xe | 0x30000000) | $dirty >> 6 & 0x380, 448);
        }
        y1_2 endRestartGroup = $composer2.x();
        if (endRestartGroup != null) {
            // Restart object for the button; filled and enabled arrive already set to true when
            // their default bits were set.
            final class _NeoPillButton$2 extends j_2 implements m9.e_2 {
                final String $text;
                final m9.a_2 $onClick;
                final o_2 $modifier;
                final boolean $filled;
                final boolean $enabled;
                final int $$changed;
                final int $$default;

                public _NeoPillButton$2(String text, m9.a_2 onClick, o_2 modifier, boolean filled, boolean enabled,
                        int changed, int defaults) {
                    super(2);
                    $text = text;
                    $onClick = onClick;
                    $modifier = modifier;
                    $filled = filled;
                    $enabled = enabled;
                    $$changed = changed;
                    $$default = defaults;
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    invoke((n_2) composer, ((Number) changed).intValue());
                    return b9.n_2.a;
                }

                public final void invoke(n_2 $composer3, int $changed2) {
                    NeoUiKt.NeoPillButton($text, $onClick, $modifier, $filled, $enabled, $composer3,
                            s_2.o($$changed | 1), $$default);
                }
            }
            endRestartGroup.d = new _NeoPillButton$2(text, onClick, modifier2, filled, enabled, $changed, $default);
        }
    }

    /**
     * Panel with width fraction 1.0F, a shape built from corners 22, 22, 0 and 0, container
     * c2.r_2.c, and 12 as the sixth argument of p3_2.a. The content goes into a column padded 16
     * by 14 with spacing 10. Argument handling mirrors NeoCard: bit 0 of $default covers the
     * modifier and bit 1 covers content.
     */
    public static final void NeoSheet(o_2 modifier, f_2 content, n_2 $composer, int $changed, int $default) {
        a_2.i(content, "content");
        r_2 $composer2 = (r_2) $composer;
        $composer2.c0(130608140);
        int modifierDefaulted = $default & 1;
        int $dirty;
        o_2 modifier2;
        if (modifierDefaulted != 0) {
            $dirty = $changed | 6;
            modifier2 = modifier;
        } else if (($changed & 0xe) == 0) {
            modifier2 = modifier;
            $dirty = ($composer2.g(modifier) ? 4 : 2) | $changed;
        } else {
            modifier2 = modifier;
            $dirty = $changed;
        }
        if (($default & 2) != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x70) == 0) {
            $dirty |= $composer2.i(content) ? 32 : 16;
        }
        if (($dirty & 0x5b) == 18 && $composer2.I()) {
            $composer2.W();
        } else {
            if (modifierDefaulted != 0) {
                modifier2 = l_2.b;
            }
            o_2 fillMaxWidth = c_2.d(modifier2, 1.0F);
            float cornerRadius = 22;
            // The same zero is used for the last two corners and for the fifth argument of p3_2.a.
            float zero = 0;
            e_2 roundedShape = b1.f_2.a;
            // Content lambda for the panel; it matches the card's, but with padding 16 by 14 and
            // spacing 10.
            final class _NeoSheet$1 extends j_2 implements m9.e_2 {
                final f_2 $content;

                public _NeoSheet$1(f_2 content) {
                    super(2);
                    $content = content;
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    invoke((n_2) composer, ((Number) changed).intValue());
                    return b9.n_2.a;
                }

                public final void invoke(n_2 $composer3, int $changed2) {
                    if (($changed2 & 0xb) == 2) {
                        r_2 $composer4 = (r_2) $composer3;
                        if ($composer4.I()) {
                            $composer4.W();
                            return;
                        }
                    }
                    o_2 padded = androidx.compose.foundation.layout.a_2.l(l_2.b, 16, 14);
                    d_2 arrangement = i_2.a;
                    w0.f_2 spacing = new w0.f_2(10);
                    f_2 body = $content;
                    r_2 $composer4 = (r_2) $composer3;
                    $composer4.b0(-483455358);
                    k0_2 columnPolicy = w0.r_2.a(spacing, w1.a_2.Y, $composer4);
                    $composer4.b0(-1323940314);
                    int compositeKeyHash = $composer4.P;
                    r1_2 lazyGridState = $composer4.p();
                    r2.l_2.j.getClass();
                    r2.j_2 nodeFactory = k_2.b;
                    b_2 materialized = androidx.compose.ui.layout.a_2.i(padded);
                    if (!($composer4.a instanceof k1.e_2)) {
                        y.f_2.y();
                        throw null;
                    }
                    $composer4.e0();
                    if ($composer4.O) {
                        $composer4.o(nodeFactory);
                    } else {
                        $composer4.q0();
                    }
                    m7.b_2.x($composer4, columnPolicy, k_2.e);
                    m7.b_2.x($composer4, lazyGridState, k_2.d);
                    r2.i_2 keyHashSetter = k_2.f;
                    if ($composer4.O || !a_2.a($composer4.R(), compositeKeyHash)) {
                        r1.c_2.j(compositeKeyHash, $composer4, compositeKeyHash, keyHashSetter);
                    }
                    r1.c_2.l(0, materialized, new n2_2($composer4), $composer4, 2058660585);
                    body.invoke(t_2.a, $composer4, 6);
                    $composer4.t(false);
                    $composer4.t(true);
                    $composer4.t(false);
                    $composer4.t(false);
                }
            }
            // Only the top corners are rounded
            p3_2.a(fillMaxWidth,
                    new e_2(new b1.c_2(cornerRadius), new b1.c_2(cornerRadius), new b1.c_2(zero), new b1.c_2(zero)),
                    c2.r_2.c, 0L, zero, 12, null, ua_2.n($composer2, 68432081, new _NeoSheet$1(content)), $composer2,
                    12804480, 72);
        }
        y1_2 endRestartGroup = $composer2.x();
        if (endRestartGroup != null) {
            final class _NeoSheet$2 extends j_2 implements m9.e_2 {
                final o_2 $modifier;
                final f_2 $content;
                final int $$changed;
                final int $$default;

                public _NeoSheet$2(o_2 modifier, f_2 content, int changed, int defaults) {
                    super(2);
                    $modifier = modifier;
                    $content = content;
                    $$changed = changed;
                    $$default = defaults;
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    invoke((n_2) composer, ((Number) changed).intValue());
                    return b9.n_2.a;
                }

                public final void invoke(n_2 $composer3, int $changed2) {
                    NeoUiKt.NeoSheet($modifier, $content, $composer3, s_2.o($$changed | 1), $$default);
                }
            }
            endRestartGroup.d = new _NeoSheet$2(modifier2, content, $changed, $default);
        }
    }

    /**
     * Badge with shape b1.f_2.a(999). ok picks one of two fixed container colors, and getSuccess
     * or getDanger for the content color. ok defaults to true when bit 1 of $default is set. The
     * text is padded 10 by 4 and uses the l style and m_2.V. The function takes no modifier, so
     * p3_2.a receives null in that position.
     */
    public static final void NeoStatusBadge(String text, boolean ok, n_2 $composer, int $changed, int $default) {
        a_2.i(text, "text");
        r_2 $composer2 = (r_2) $composer;
        $composer2.c0(15676693);
        int $dirty;
        if (($default & 1) != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 0xe) == 0) {
            $dirty = ($composer2.g(text) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        int okDefaulted = $default & 2;
        if (okDefaulted != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x70) == 0) {
            $dirty |= $composer2.h(ok) ? 32 : 16;
        }
        if (($dirty & 0x5b) == 18 && $composer2.I()) {
            $composer2.W();
        } else {
            if (okDefaulted != 0) {
                ok = true;
            }
            e_2 shape = b1.f_2.a(999);
            // Both container colors are literal constants rather than NeoColors values; only the
            // content color comes from NeoColors.
            long color = androidx.compose.ui.graphics.a_2.c(ok ? 4291951333L : 4294894306L);
            NeoColors colors = NeoColors.INSTANCE;
            final class _NeoStatusBadge$1 extends j_2 implements m9.e_2 {
                final String $text;

                @Override
                public Object invoke(Object composer, Object changed) {
                    invoke((n_2) composer, ((Number) changed).intValue());
                    return b9.n_2.a;
                }

                public final void invoke(n_2 $composer3, int $changed2) {
                    if (($changed2 & 0xb) == 2) {
                        r_2 $composer4 = (r_2) $composer3;
                        if ($composer4.I()) {
                            $composer4.W();
                            return;
                        }
                    }
                    o_2 padded = androidx.compose.foundation.layout.a_2.l(l_2.b, 10, 4);
                    o3_2 typography = i4_2.a;
                    c0_2 textStyle = ((h4_2) ((r_2) $composer3).m(typography)).l;
                    m_2 weight = m_2.V;
                    g4_2.b($text, padded, 0L, 0L, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle,
                            $composer3, 196656, 0, 65500);
                }

                public _NeoStatusBadge$1(String text) {
                    super(2);
                    $text = text;
                }
            }
            // The trailing values 12582912 and 113 are constants, not bits taken from $dirty.
            p3_2.a(null, shape, color, ok ? colors.getSuccess_0d7_KjU() : colors.getDanger_0d7_KjU(), 0.0F, 0.0F, null,
                    ua_2.n($composer2, 394026138, new _NeoStatusBadge$1(text)), $composer2, 12582912, 113);
        }
        y1_2 endRestartGroup = $composer2.x();
        if (endRestartGroup != null) {
            // Restart object for the badge; it captures ok after a defaulted value has been set to
            // true.
            final class _NeoStatusBadge$2 extends j_2 implements m9.e_2 {
                final String $text;
                final boolean $ok;
                final int $$changed;
                final int $$default;

                @Override
                public Object invoke(Object composer, Object changed) {
                    invoke((n_2) composer, ((Number) changed).intValue());
                    return b9.n_2.a;
                }

                public final void invoke(n_2 $composer4, int $changed2) {
                    NeoUiKt.NeoStatusBadge($text, $ok, $composer4, s_2.o($$changed | 1), $$default);
                }

                public _NeoStatusBadge$2(String text, boolean ok, int changed, int defaults) {
                    super(2);
                    $text = text;
                    $ok = ok;
                    $$changed = changed;
                    $$default = defaults;
                }
            }
            endRestartGroup.d = new _NeoStatusBadge$2(text, ok, $changed, $default);
        }
    }
}
