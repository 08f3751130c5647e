package id.calrolix.neojek.ui.dompet

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shows a back-camera preview and delivers at most one trimmed QR string to onDecoded per
 * activation. Frames are analysed only while active is true.
 */
@SuppressLint("UnsafeOptInUsageError")
@Composable
fun NeoPayCameraPreview(active: Boolean, onDecoded: (String) -> Unit, modifier: Modifier = Modifier) {
    // Throws IllegalStateException when no context in the wrapper chain is a LifecycleOwner.
    val lifecycleOwner = findLifecycleOwner(LocalContext.current)
    // The AndroidView factory runs only once, so the analyzer reads the callback through this
    // state to always reach the latest onDecoded.
    val onQr by rememberUpdatedState(onDecoded)
    // This is only the initial value. Later changes to active reach the flag through the effect
    // keyed on active.
    val scanning = remember { AtomicBoolean(active) }
    val consumed = remember { AtomicBoolean(false) }
    // One remembered thread runs all frame analysis, so frames are handled one at a time and in
    // order. It is shut down when the composable leaves.
    val executor = remember { Executors.newSingleThreadExecutor() }

    // Keyed on active, so the flags follow every change of active. Only activation clears
    // consumed, so a QR already delivered is not delivered again until the next activation.
    DisposableEffect(active) {
        scanning.set(active)
        if (active) consumed.set(false)
        onDispose { }
    }
    DisposableEffect(Unit) {
        onDispose { executor.shutdown() }
    }

    // The factory builds the view and binds the camera once the provider is ready. The release
    // callback unbinds every use case from the process-wide provider, not only this view's.
    AndroidView(
        factory = { context ->
            val previewView = PreviewView(context).apply {
                implementationMode = PreviewView.ImplementationMode.PERFORMANCE
                scaleType = PreviewView.ScaleType.FILL_CENTER
            }
            val main = ContextCompat.getMainExecutor(context)
            val providerFuture = ProcessCameraProvider.getInstance(context)
            providerFuture.addListener({
                // Runs on the main executor after the future has completed, so get() returns at once.
                val provider = providerFuture.get()
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(previewView.surfaceProvider)
                val analysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                val scanner = BarcodeScanning.getClient(
                    BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
                )
                analysis.setAnalyzer(executor) { imageProxy ->
                    val image = imageProxy.image
                    // Frames are skipped while scanning is off or after a QR has been delivered.
                    // A skipped frame is closed at once, or analysis would receive no further
                    // frames.
                    if (image == null || !scanning.get() || consumed.get()) {
                        imageProxy.close()
                        return@setAnalyzer
                    }
                    val input = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
                    scanner.process(input)
                        .addOnSuccessListener(main) { barcodes ->
                            // An empty list or a blank value is never delivered, and consumed
                            // stays untouched, so later frames can still match.
                            val value = barcodes.firstOrNull()?.rawValue?.trim().orEmpty()
                            if (value.isNotEmpty() && consumed.compareAndSet(false, true)) {
                                onQr(value)
                            }
                        }
                        // Runs on success and failure alike, so the frame is always closed.
                        .addOnCompleteListener { imageProxy.close() }
                }
                // Earlier bindings are cleared first, so use cases from a previous view do not
                // conflict. A bind failure is dropped, not thrown.
                runCatching {
                    provider.unbindAll()
                    provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
                }
            }, main)
            previewView
        },
        modifier = modifier,
        onRelease = { view ->
            runCatching { ProcessCameraProvider.getInstance(view.context).get().unbindAll() }
        },
    )
}

/**
 * Reads a wallet QR: "neopay|<phone>" with an optional "|<amount>", e.g. "neopay|081234567890|25000";
 * "neosoftdompet" is accepted in place of "neopay", in any letter case. The match is anchored only
 * at the start, so text after it is ignored. Returns null when the prefix does not match or fewer
 * than 10 digits remain.
 */
fun parsePayQr(raw: String): ScannedPay? {
    val trim = raw.trim()
    val m = Regex("^(?:neosoftdompet|neopay)\\|([0-9+]{10,20})(?:\\|(\\d+))?", RegexOption.IGNORE_CASE)
        .find(trim) ?: return null
    // '+' is dropped from the phone. For example, "+1234567890" becomes "1234567890" and is
    // accepted; "+123456789" passes the 10-character pattern but keeps only 9 digits, so it is
    // rejected.
    val hp = m.groupValues[1].filter { it.isDigit() }
    if (hp.length < 10) return null
    // A missing amount, or one too large for a Long, becomes 0.
    val amount = m.groupValues.getOrNull(2)?.toLongOrNull() ?: 0L
    // The trimmed raw text is kept alongside the parsed fields.
    return ScannedPay(hp, amount, trim)
}

/**
 * Walks the base contexts until one is a LifecycleOwner. The last, non-wrapper context is checked
 * too.
 */
private fun findLifecycleOwner(context: Context): LifecycleOwner {
    var c = context
    while (c is ContextWrapper) {
        if (c is LifecycleOwner) return c
        c = c.baseContext
    }
    if (c is LifecycleOwner) return c
    throw IllegalStateException("LifecycleOwner tidak ditemukan")
}
