// Stands in for CameraX camera-core (Preview, ImageAnalysis, ImageProxy, CameraSelector), which can't be had here; frames come from the stand-in ProcessCameraProvider.
package androidx.camera.core

import android.graphics.ImageFormat
import android.media.Image
import android.os.Handler
import android.os.Looper
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean

/** A use case the camera provider binds: a preview or an analysis. */
abstract class UseCase

/** The stand-in has a single camera, the back one. */
class CameraSelector private constructor() {
    companion object {
        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector()
    }
}

/** Shows the camera's frames on a surface provider (the stand-in's PreviewView). */
class Preview private constructor() : UseCase() {
    /** Receives each new frame, as the encoded image file, on the main thread. */
    fun interface SurfaceProvider {
        fun onFrame(encoded: ByteArray)
    }

    class Builder {
        fun build(): Preview = Preview()
    }

    @Volatile
    private var surfaceProvider: SurfaceProvider? = null

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    internal fun publish(encoded: ByteArray) {
        val provider = surfaceProvider ?: return
        Handler(Looper.getMainLooper()).post { provider.onFrame(encoded) }
    }
}

/** Rotation of a frame relative to the display. */
interface ImageInfo {
    val rotationDegrees: Int
}

/** A frame handed to an analyzer; it must be closed before the next frame can come. */
interface ImageProxy : AutoCloseable {
    val image: Image?
    val imageInfo: ImageInfo
    override fun close()
}

/** Hands camera frames to an analyzer on the analyzer's executor. */
class ImageAnalysis private constructor() : UseCase() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    class Builder {
        fun setBackpressureStrategy(strategy: Int): Builder {
            require(strategy == STRATEGY_KEEP_ONLY_LATEST) { "The stand-in camera only keeps the latest frame" }
            return this
        }

        fun build(): ImageAnalysis = ImageAnalysis()
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
    }

    private var executor: Executor? = null
    private var analyzer: Analyzer? = null
    // True while the analyzer holds a frame it has not closed yet.
    private val frameOpen = AtomicBoolean(false)

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        synchronized(this) {
            this.executor = executor
            this.analyzer = analyzer
        }
    }

    /** Keeps only the latest frame: while the analyzer still holds one, a new frame is dropped. */
    internal fun offer(encoded: ByteArray, width: Int, height: Int) {
        val (ex, an) = synchronized(this) { (executor ?: return) to (analyzer ?: return) }
        if (!frameOpen.compareAndSet(false, true)) return
        val frame = StillFrameProxy(StillImage(encoded, width, height)) { frameOpen.set(false) }
        try {
            ex.execute { an.analyze(frame) }
        } catch (e: RejectedExecutionException) {
            // The analyzer's executor was shut down; the frame is dropped.
            frameOpen.set(false)
        }
    }
}

/** A frame whose only plane holds the encoded bytes of a still image (JPEG or another format). */
private class StillImage(private val encoded: ByteArray, private val w: Int, private val h: Int) : Image() {
    private val taken = System.nanoTime()
    private val plane = object : Plane() {
        override fun getRowStride(): Int = 0
        override fun getPixelStride(): Int = 0
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(encoded).asReadOnlyBuffer()
    }

    override fun getFormat(): Int = ImageFormat.JPEG
    override fun getWidth(): Int = w
    override fun getHeight(): Int = h
    override fun getTimestamp(): Long = taken
    override fun getTransform(): Int = 0
    override fun getScalingMode(): Int = 0
    override fun getPlanes(): Array<Plane> = arrayOf(plane)
    override fun close() {}
}

private class StillFrameProxy(private val still: Image, private val onClose: () -> Unit) : ImageProxy {
    private val closed = AtomicBoolean(false)
    override val image: Image? get() = if (closed.get()) null else still
    override val imageInfo: ImageInfo = object : ImageInfo {
        override val rotationDegrees: Int = 0
    }

    override fun close() {
        if (closed.compareAndSet(false, true)) onClose()
    }
}
