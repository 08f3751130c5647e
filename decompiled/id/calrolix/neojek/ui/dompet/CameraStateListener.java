/*
 * Passes each l1_2 value given to e() on to
 * NeoPayCameraKt$NeoPayCameraPreview$3.forwardImageAnalysis, together with references captured at
 * construction. The AtomicBoolean flags are shared objects rather than copies, so their current
 * values are what the helper reads.
 */
package id.calrolix.neojek.ui.dompet;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import k1.n3_2;

import v.a0_2;
import v.l1_2;

public final class CameraStateListener implements a0_2 {
    public final n8.a_2 barcodeHandler;
    public final AtomicBoolean isScanning;
    public final AtomicBoolean isTorchOn;
    public final Executor mainExecutor;
    public final n3_2 permissionLauncher;

    public CameraStateListener(AtomicBoolean isScanning, AtomicBoolean isTorchOn, r8.c_2 barcodeHandler, Executor mainExecutor, n3_2 permissionLauncher) {
        this.isScanning = isScanning;
        this.isTorchOn = isTorchOn;
        this.barcodeHandler = barcodeHandler;
        this.mainExecutor = mainExecutor;
        this.permissionLauncher = permissionLauncher;
    }

    @Override
    public final void e(l1_2 imageProxy) {
        // The class keeps no state beyond these final references; the static helper does all the
        // work on each call.
        NeoPayCameraKt$NeoPayCameraPreview$3.forwardImageAnalysis(this.isScanning, this.isTorchOn, this.barcodeHandler, this.mainExecutor, this.permissionLauncher, imageProxy);
    }
}
