/*
 * Draws the fixed text "Batal" inside a TextButton. The Object-typed invoke casts its three
 * arguments and forwards them to the typed invoke, then returns b9.n_2.a.
 */
package id.calrolix.neojek.ui.trip;

import h4.a_2;

import i1.g4_2;

import k1.n_2;
import k1.r_2;

import m9.f_2;

import n9.j_2;

import w0.z0_2;

final class TripScreenCancelLabel extends j_2 implements f_2 {

    public static final TripScreenCancelLabel INSTANCE = new TripScreenCancelLabel();

    public TripScreenCancelLabel() {
        super(3);
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        invoke((z0_2) scope, (n_2) composer, ((Number) changed).intValue());
        return b9.n_2.a;
    }

    public final void invoke(z0_2 TextButton, n_2 composer, int i) {
        a_2.i(TextButton, "$this$TextButton");
        // Drawing is skipped only when (i & 81) equals 16 and composerImpl.I() is true. In that
        // case W() is called and nothing is drawn in this pass.
        if ((i & 81) == 16) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.I()) {
                composerImpl.W();
                return;
            }
        }
        // The sixth argument is null here, so unlike the primary label no weight is given.
        g4_2.b("Batal", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
    }
}
