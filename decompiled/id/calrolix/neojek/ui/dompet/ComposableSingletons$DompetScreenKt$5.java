/*
 * Singleton two-argument lambda that passes the string "Arahkan kamera ke QR toko / kasir" to
 * g4_2.b together with a modifier, the color c2.r_2.c and m_2.U, unless the composer allows
 * skipping.
 */
package id.calrolix.neojek.ui.dompet;

import d3.m_2;

import i1.g4_2;

import k1.n_2;
import k1.r_2;

import m9.e_2;

import n9.j_2;

import w1.l_2;
import w1.o_2;

final class ComposableSingletons$DompetScreenKt$5 extends j_2 implements e_2 {
    public static final ComposableSingletons$DompetScreenKt$5 INSTANCE = new ComposableSingletons$DompetScreenKt$5();

    @Override
    public Object invoke(Object composer, Object changed) {
        this.invoke((n_2)composer, ((Number)changed).intValue());
        return b9.n_2.a;
    }

    public final void invoke(n_2 composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 0xb) == 2) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        // The modifier comes from passing l_2.b and 12 to
        // androidx.compose.foundation.layout.a_2.k, and goes in as the second argument.
        o_2 modifier = androidx.compose.foundation.layout.a_2.k(l_2.b, 12);
        int colorValue = c2.r_2.h;
        long textColor = c2.r_2.c;
        m_2 weight = m_2.R;
        // The flags 197046 and 131032 differ from the 6 and 131070 used by the string-only
        // lambdas, since this call also supplies a modifier, a color and m_2.U.
        g4_2.b("Arahkan kamera ke QR toko / kasir", modifier, textColor, 0L, null, m_2.U, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 197046, 0, 131032);
    }

    public ComposableSingletons$DompetScreenKt$5() {
        super(2);
    }
}
