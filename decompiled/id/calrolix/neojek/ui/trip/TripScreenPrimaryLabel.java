/*
 * Draws the fixed text "Ya" inside a TextButton. It uses the same invoke forwarding and skip check
 * as the cancel label, but passes m_2.V as the sixth argument to g4_2.b.
 */
package id.calrolix.neojek.ui.trip;

import d3.m_2;

import h4.a_2;

import i1.g4_2;

import k1.n_2;
import k1.r_2;

import m9.f_2;

import n9.j_2;

import w0.z0_2;

final class TripScreenPrimaryLabel extends j_2 implements f_2 {

    public static final TripScreenPrimaryLabel INSTANCE = new TripScreenPrimaryLabel();

    public TripScreenPrimaryLabel() {
        super(3);
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        invoke((z0_2) scope, (n_2) composer, ((Number) changed).intValue());
        return b9.n_2.a;
    }

    public final void invoke(z0_2 TextButton, n_2 composer, int i) {
        a_2.i(TextButton, "$this$TextButton");
        if ((i & 81) == 16) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        m_2 fontWeight = m_2.R;
        // m_2.V is the weight ThemeKt uses for titles and labels. With that extra argument the
        // integer after composer changes too, 196614 here against 6 in the cancel label.
        g4_2.b("Ya", null, 0L, 0L, null, m_2.V, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131038);
    }
}
