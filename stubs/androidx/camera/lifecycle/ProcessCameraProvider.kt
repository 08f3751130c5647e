// Stands in for CameraX's ProcessCameraProvider (camera-lifecycle): a back camera whose frames are the image file named by the system property neojek.camera.image.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.concurrent.futures.ResolvableFuture
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.io.ByteArrayInputStream
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/**
 * While use cases are bound, the camera takes a frame every 100 ms: it reads the file that
 * neojek.camera.image names (PNG or JPEG) and hands it to every bound analysis; a preview gets it
 * when the file changes. With no property, no file or an unreadable image, no frame is taken.
 */
class ProcessCameraProvider private constructor() {
    private val bound = mutableListOf<UseCase>()
    private var shutter: ScheduledExecutorService? = null
    private var lastFile = ""

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase) {
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        synchronized(this) {
            bound += useCases
            if (shutter == null) {
                shutter = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "camera-standin").apply { isDaemon = true } }
                    .also { it.scheduleWithFixedDelay(::takeFrame, 0, 100, TimeUnit.MILLISECONDS) }
            }
        }
        // The use cases are unbound when their owner is destroyed.
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) unbind(useCases.toList())
            }
        })
    }

    fun unbindAll() {
        unbind(null)
    }

    private fun unbind(useCases: List<UseCase>?) {
        synchronized(this) {
            if (useCases == null) bound.clear() else bound.removeAll(useCases)
            if (bound.isEmpty()) {
                shutter?.shutdownNow()
                shutter = null
                lastFile = ""
            }
        }
    }

    private fun takeFrame() {
        try {
            val path = System.getProperty("neojek.camera.image")?.takeIf { it.isNotBlank() } ?: return
            val file = File(path)
            if (!file.isFile) return
            val bytes = file.readBytes()
            val img = ImageIO.read(ByteArrayInputStream(bytes)) ?: return
            val stamp = "$path:${file.lastModified()}:${bytes.size}"
            val (useCases, changed) = synchronized(this) {
                val changed = stamp != lastFile
                lastFile = stamp
                bound.toList() to changed
            }
            for (u in useCases) {
                when (u) {
                    is Preview -> if (changed) u.publish(bytes)
                    is ImageAnalysis -> u.offer(bytes, img.width, img.height)
                }
            }
        } catch (e: Exception) {
            // A file that can't be read now is tried again on the next frame.
        }
    }

    companion object {
        private val camera = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            ResolvableFuture.create<ProcessCameraProvider>().also { it.set(camera) }
    }
}
