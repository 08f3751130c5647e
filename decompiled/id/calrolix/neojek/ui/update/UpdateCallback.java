/*
 * Adapts one callback to f7.f_2. The kind field picks which InAppUpdateKt handler receives the
 * callback together with the incoming object.
 */
package id.calrolix.neojek.ui.update;

import m9.c_2;

public final class UpdateCallback implements f7.f_2 {
    public final int kind;
    public final c_2 callback;

    public UpdateCallback(c_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // f7.f_2
    public final void a(Object obj) {
        // Only kind 0 goes to invokeManualCallback; any other value, negatives included, goes to
        // invokeCheckCallback.
        switch (this.kind) {
            case 0:
                InAppUpdateKt.invokeManualCallback(this.callback, obj);
                return;
            default:
                InAppUpdateKt.invokeCheckCallback(this.callback, obj);
                return;
        }
    }
}
