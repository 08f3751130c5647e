// Stands in for CameraX's PreviewView (camera-view): shows the stand-in camera's frame in an ImageView.
package androidx.camera.view

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.camera.core.Preview

class PreviewView(context: Context) : FrameLayout(context) {
    enum class ImplementationMode { PERFORMANCE }

    enum class ScaleType(internal val imageScale: ImageView.ScaleType) { FILL_CENTER(ImageView.ScaleType.CENTER_CROP) }

    private val frameView = ImageView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    // The stand-in always draws the frame into an ImageView, whatever the mode.
    var implementationMode: ImplementationMode = ImplementationMode.PERFORMANCE

    var scaleType: ScaleType = ScaleType.FILL_CENTER
        set(value) {
            field = value
            frameView.scaleType = value.imageScale
        }

    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { encoded ->
        frameView.setImageBitmap(BitmapFactory.decodeByteArray(encoded, 0, encoded.size))
    }
}
