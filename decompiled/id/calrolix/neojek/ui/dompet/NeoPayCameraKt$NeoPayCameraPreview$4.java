/*
 * Handler passed to AndroidView with the camera preview view; it unbinds every use case from the
 * process camera provider obtained through the view's context.
 */
package id.calrolix.neojek.ui.dompet;

import android.content.Context;

import base.Unit;

import cameralifecycle.ProcessCameraProvider;

import cameraview.PreviewView;

import camerax.CameraXProvider;

import functions.Function1;

import lambdas.Lambda;

import vision.ExceptionLogger;

final class NeoPayCameraKt$NeoPayCameraPreview$4 extends Lambda implements Function1 {
    /**
     * Stateless, so one shared instance serves every preview.
     */
    public static final NeoPayCameraKt$NeoPayCameraPreview$4 INSTANCE = new NeoPayCameraKt$NeoPayCameraPreview$4();

    @Override
    public Object invoke(Object o) {
        invoke((PreviewView) o);
        return Unit.INSTANCE;
    }

    public final void invoke(PreviewView view) {
        // get() waits on the provider future; any failure, including one from unbindAll, is logged
        // rather than thrown.
        try {
            ProcessCameraProvider processCameraProvider = ProcessCameraProvider.INSTANCE;
            Context context = view.getContext();
            ((ProcessCameraProvider) CameraXProvider.getInstance(context).get()).unbindAll();
        } catch (Throwable t) {
            ExceptionLogger.log(t);
        }
    }

    public NeoPayCameraKt$NeoPayCameraPreview$4() {
        super(1);
    }
}
