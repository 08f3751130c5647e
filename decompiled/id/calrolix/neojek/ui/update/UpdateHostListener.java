/*
 * Sends each state given to a on to InAppUpdateKt$InAppUpdateHost$2.onUpdateState, paired with the
 * manager fixed at construction.
 */
package id.calrolix.neojek.ui.update;

import i7.a_2;

public final class UpdateHostListener implements a_2 {
    public final g7.b_2 manager;

    public UpdateHostListener(g7.b_2 manager) {
        this.manager = manager;
    }

    public final void a(i7.b_2 state) {
        InAppUpdateKt$InAppUpdateHost$2.onUpdateState(this.manager, state);
    }
}
