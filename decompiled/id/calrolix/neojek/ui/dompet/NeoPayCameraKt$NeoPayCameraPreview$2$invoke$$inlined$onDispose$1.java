/*
 * Disposal result for the executor effect: when the composable leaves composition, it shuts down
 * the frame-analysis executor.
 */
package id.calrolix.neojek.ui.dompet;

import java.util.concurrent.ExecutorService;

import runtime.DisposableEffectResult;

public final class NeoPayCameraKt$NeoPayCameraPreview$2$invoke$$inlined$onDispose$1 implements DisposableEffectResult {
    final ExecutorService $executor$inlined;

    public NeoPayCameraKt$NeoPayCameraPreview$2$invoke$$inlined$onDispose$1(ExecutorService executorService) {
        $executor$inlined = executorService;
    }

    /*
     * 销毁
     */
    @Override
    public void dispose() {
        // shutdown lets already queued analysis tasks finish but accepts no new ones.
        $executor$inlined.shutdown();
    }
}
