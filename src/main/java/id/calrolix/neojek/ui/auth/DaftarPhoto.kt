/*
 * Converts a content URI or bitmap into a base64 JPEG data URL, downscaled so its longer side is
 * at most maxSize; the URI function decodes and delegates to the bitmap one.
 */
package id.calrolix.neojek.ui.auth

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import java.io.ByteArrayOutputStream

fun bitmapToJpegDataUrl(bitmap: Bitmap, maxSize: Int = 1280, quality: Int = 82): String {
    val w = bitmap.width
    val h = bitmap.height
    // Example: a 4000x3000 image with maxSize 1280 gets scale 0.32, giving 1280x960.
    val scale = if (w <= maxSize && h <= maxSize) 1f else maxSize.toFloat() / maxOf(w, h)
    val scaled = if (scale < 0.999f) {
        val sw = (w * scale).toInt().coerceAtLeast(1)
        val sh = (h * scale).toInt().coerceAtLeast(1)
        Bitmap.createScaledBitmap(bitmap, sw, sh, true)
    } else bitmap
    val bos = ByteArrayOutputStream()
    scaled.compress(Bitmap.CompressFormat.JPEG, quality, bos)
    // Recycles only the scaled copy; the caller still owns the input bitmap.
    if (scaled !== bitmap) scaled.recycle()
    val b64 = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)
    return "data:image/jpeg;base64,$b64"
}

/**
 * Returns null if the stream can't open, the image can't decode, or anything throws.
 */
fun uriToJpegDataUrl(context: Context, uri: Uri, maxSize: Int = 1280, quality: Int = 82): String? =
    runCatching {
        context.contentResolver.openInputStream(uri)?.use { input ->
            val bitmap = BitmapFactory.decodeStream(input)
            bitmap?.let {
                val url = bitmapToJpegDataUrl(it, maxSize, quality)
                it.recycle()
                url
            }
        }
    }.getOrNull()
