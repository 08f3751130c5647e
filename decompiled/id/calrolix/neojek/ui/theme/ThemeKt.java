/*
 * Builds one color scheme, one typography and one shape set from NeoColors when the class loads.
 * NeoJekTheme passes those same three objects and the caller's content to l0_2.a. Because the
 * fields are static and built once, every call shares them. After composing, NeoJekTheme puts a
 * ThemeChangeBlock on the current scope, so a re-run calls NeoJekTheme again with the same content
 * and flags.
 */
package id.calrolix.neojek.ui.theme;

import androidx.compose.ui.graphics.a_2;

import b1.f_2;

import c2.r_2;

import d3.m_2;

import i1.c3_2;
import i1.e0_2;
import i1.g0_2;
import i1.h4_2;
import i1.l0_2;

import k1.n_2;
import k1.s_2;
import k1.y1_2;

import m7.b_2;

import m9.e_2;

import n9.j_2;

import y2.c0_2;

public final class ThemeKt {
    private static final e0_2 scheme;
    private static final h4_2 typography;
    private static final c3_2 shapes;

    static {
        NeoColors neoColors = NeoColors.INSTANCE;
        // Arguments are positional. Ink fills two slots and r_2.c fills two, so changing one color
        // means editing every slot that uses it.
        scheme = g0_2.e(neoColors.getBlue_0d7_KjU(), r_2.c, neoColors.getBlueSoft_0d7_KjU(), neoColors.getBlueDeep_0d7_KjU(), neoColors.getOrange_0d7_KjU(), r_2.c, neoColors.getSurface_0d7_KjU(), neoColors.getInk_0d7_KjU(), neoColors.getCard_0d7_KjU(), neoColors.getInk_0d7_KjU(), neoColors.getMuted_0d7_KjU(), neoColors.getDanger_0d7_KjU(), a_2.c(0xFFCBD5E1L), -71688304);
        m_2 displayWeight = m_2.X;
        // Sizes step down 30, 22, 18, 15, 14 and 12 from display to caption, and each of these
        // styles takes Ink or Muted as its color.
        c0_2 displayStyle = new c0_2(neoColors.getInk_0d7_KjU(), b_2.u(30), displayWeight, 16777208);
        m_2 headlineWeight = m_2.W;
        c0_2 headlineStyle = new c0_2(neoColors.getInk_0d7_KjU(), b_2.u(22), headlineWeight, 16777208);
        m_2 titleWeight = m_2.V;
        c0_2 titleStyle = new c0_2(neoColors.getInk_0d7_KjU(), b_2.u(18), titleWeight, 16777208);
        // Subtitle reuses titleWeight and differs from title only in size, 15 against 18.
        c0_2 subtitleStyle = new c0_2(neoColors.getInk_0d7_KjU(), b_2.u(15), titleWeight, 16777208);
        m_2 bodyWeight = m_2.T;
        c0_2 bodyStyle = new c0_2(neoColors.getInk_0d7_KjU(), b_2.u(14), bodyWeight, 16777208);
        c0_2 captionStyle = new c0_2(neoColors.getMuted_0d7_KjU(), b_2.u(12), bodyWeight, 16777208);
        // The label style passes 0L for its color, not a NeoColors value, and its last integer
        // differs from the other styles'.
        c0_2 labelStyle = new c0_2(0L, b_2.u(14), titleWeight, 16777209);
        typography = new h4_2(displayStyle, headlineStyle, titleStyle, subtitleStyle, bodyStyle, captionStyle, labelStyle, 25367);
        // Five corner sizes in ascending order: 10, 12, 16, 22 and 28.
        shapes = new c3_2(f_2.a(10), f_2.a(12), f_2.a(16), f_2.a(22), f_2.a(28));
    }

    public static final void NeoJekTheme(e_2 content, n_2 composer, int i) {
        h4.a_2.i(content, "content");
        k1.r_2 composerImpl = (k1.r_2) composer;
        composerImpl.c0(939773228);
        int i2 = i;
        // If the low bits of i don't already record content, i2 adds 4 when
        // composerImpl.i(content) is true and 2 when it is false. For example, i = 0 with a false
        // result gives i2 = 2.
        if ((i & 14) == 0) {
            i2 = i | (composerImpl.i(content) ? 4 : 2);
        }
        // With i2 = 2 from that example, (i2 & 11) equals 2, so the theme call is skipped only if
        // composerImpl.I() is also true; W() then runs in its place.
        if ((i2 & 11) != 2 || !composerImpl.I()) {
            e0_2 currentScheme = scheme;
            c3_2 currentShapes = shapes;
            h4_2 currentTypography = typography;
            // For example, i2 = 4 gives 4 << 9 = 2048, which survives the 7168 mask, and ORing in
            // 438 passes 2486.
            int i3 = (i2 << 9) & 7168;
            l0_2.a(currentScheme, currentShapes, currentTypography, content, composerImpl, i3 | 438, 0);
        } else {
            composerImpl.W();
        }
        y1_2 scope = composerImpl.x();
        // A null scope means no re-run block is set, and the method returns here.
        if (scope == null) {
            return;
        }

        // Dipanggil ulang saat scope ini perlu disusun kembali.
        final class ThemeChangeBlock extends j_2 implements e_2 {
            final e_2 content;
            final int changed;

            public ThemeChangeBlock(e_2 content, int changed) {
                super(2);
                this.content = content;
                this.changed = changed;
            }

            @Override
            public Object invoke(Object composer, Object flags) {
                invoke((n_2) composer, ((Number) flags).intValue());
                return b9.n_2.a;
            }

            public final void invoke(n_2 composer, int flags) {
                // changed | 1 sets the lowest bit before s_2.o, whatever changed already held.
                ThemeKt.NeoJekTheme(content, composer, s_2.o(changed | 1));
            }
        }
        // The block keeps the original i, not i2, so a re-run works out the content bits afresh.
        scope.d = new ThemeChangeBlock(content, i);
    }
}
