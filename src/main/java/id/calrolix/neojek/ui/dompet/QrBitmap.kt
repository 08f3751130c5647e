/*
 * Turns a text payload into a square QR code bitmap and shows it in Compose. The composable
 * encodes on a background dispatcher each time the payload changes, and draws nothing until a
 * bitmap exists. Blank or unencodable payloads therefore leave the slot empty.
 */
package id.calrolix.neojek.ui.dompet

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private fun encodeQr(payload: String, size: Int = 640): Bitmap? {
    // A blank payload returns null before any encoder is created.
    if (payload.isBlank()) return null
    return mapOf(
        EncodeHintType.MARGIN to 1,
        EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
        EncodeHintType.CHARACTER_SET to "UTF-8",
    ).let { hints ->
        // Encoding failures yield no bitmap instead of an exception
        val matrix = runCatching {
            QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, size, size, hints)
        }.getOrNull() ?: return null
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until size) {
                for (y in 0 until size) {
                    // A true matrix cell is a dark module; at the default size of 640 this sets
                    // 409,600 pixels one by one.
                    setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
        }
    }
}

@Composable
fun QrPayloadImage(payload: String, modifier: Modifier = Modifier) {
    // Starts as null and restarts with each new payload, so nothing is drawn while encoding runs.
    val bitmap by produceState<Bitmap?>(null, payload) {
        value = withContext(Dispatchers.Default) { encodeQr(payload) }
    }
    bitmap?.let {
        Image(
            bitmap = it.asImageBitmap(),
            contentDescription = "QRIS",
            modifier = modifier,
            contentScale = ContentScale.Fit,
        )
    }
}
