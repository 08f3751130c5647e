// Stands in for ML Kit's InputImage (vision-common), which can't be had here: a camera frame handed to a detector.
package com.google.mlkit.vision.common

import android.graphics.ImageFormat
import android.media.Image

class InputImage private constructor(internal val mediaImage: Image, internal val rotationDegrees: Int) {
    internal val width: Int get() = mediaImage.width
    internal val height: Int get() = mediaImage.height

    companion object {
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            require(rotationDegrees % 90 == 0 && rotationDegrees in 0..270) { "Rotation must be 0, 90, 180 or 270, not $rotationDegrees" }
            require(image.format == ImageFormat.JPEG) { "The stand-in reads only encoded (JPEG-plane) frames" }
            return InputImage(image, rotationDegrees)
        }
    }
}
