/*
 * Captures eight values at construction so the camera-binding step can be handed to an executor as
 * a Runnable and run later. run() passes them all to
 * NeoPayCameraKt$NeoPayCameraPreview$3.bindCamera. The two AtomicBoolean flags are held by
 * reference, so bindCamera sees any changes other holders of those same objects make before or
 * after it runs.
 */
package id.calrolix.neojek.ui.dompet;

import androidx.lifecycle.v_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import k1.n3_2;

import l0.l_2;

import l7.a_2;

public final class CameraPreviewTask implements Runnable {
    public final ExecutorService executorService;
    public final AtomicBoolean isScanning;
    public final AtomicBoolean isTorchOn;
    public final Executor mainExecutor;
    public final a_2 previewUseCase;
    public final n3_2 permissionLauncher;
    public final v_2 lifecycleOwner;
    public final l_2 stateHolder;

    public CameraPreviewTask(a0.b_2 previewUseCase, ExecutorService executorService, l_2 stateHolder, AtomicBoolean isScanning, AtomicBoolean isTorchOn, Executor mainExecutor, n3_2 permissionLauncher, v_2 lifecycleOwner) {
        this.previewUseCase = previewUseCase;
        this.executorService = executorService;
        this.stateHolder = stateHolder;
        this.isScanning = isScanning;
        this.isTorchOn = isTorchOn;
        this.mainExecutor = mainExecutor;
        this.permissionLauncher = permissionLauncher;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public final void run() {
        // The argument order here is not the constructor's order (stateHolder comes before the
        // flags here too, but previewUseCase leads), so match bindCamera's signature when editing
        // either.
        NeoPayCameraKt$NeoPayCameraPreview$3.bindCamera(previewUseCase, executorService, stateHolder, isScanning, isTorchOn, mainExecutor, permissionLauncher, lifecycleOwner);
    }
}
