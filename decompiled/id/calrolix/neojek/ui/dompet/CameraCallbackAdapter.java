/*
 * Forwards two callbacks to static helpers in NeoPayCameraKt$NeoPayCameraPreview$3, casting the
 * single stored delegate to m9.c_2 for a() and to v0_2 for g().
 */
package id.calrolix.neojek.ui.dompet;

import f7.d_2;
import f7.f_2;
import f7.i_2;

import v.v0_2;

public final class CameraCallbackAdapter implements f_2, d_2 {
    public final Object delegate;

    public CameraCallbackAdapter(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void a(Object obj) {
        // A ClassCastException follows if delegate is not an m9.c_2.
        NeoPayCameraKt$NeoPayCameraPreview$3.invokeCallback((m9.c_2) delegate, obj);
    }

    @Override
    public final void g(i_2 task) {
        NeoPayCameraKt$NeoPayCameraPreview$3.closeImageProxy((v0_2) delegate, task);
    }
}
