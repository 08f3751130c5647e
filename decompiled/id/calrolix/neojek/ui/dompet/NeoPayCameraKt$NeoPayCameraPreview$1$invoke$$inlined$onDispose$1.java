/*
 * No-op disposal result returned by the scanning effect; leaving composition undoes nothing.
 */
package id.calrolix.neojek.ui.dompet;

import runtime.DisposableEffectResult;

public final class NeoPayCameraKt$NeoPayCameraPreview$1$invoke$$inlined$onDispose$1 implements DisposableEffectResult {
    /*
     * 销毁
     */
    @Override
    public void dispose() {
    }
}
