// Stands in for ML Kit barcode scanning (barcode-scanning), which can't be had here: QR codes are decoded by zxing.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.ByteArrayInputStream
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/**
 * The scanner decodes each image on one shared daemon thread and completes its Task there; unlike
 * ML Kit, it ignores the frame's rotation.
 */
class BarcodeScannerOptions private constructor(internal val formats: Set<Int>) {
    class Builder {
        private var formats = emptySet<Int>()

        fun setBarcodeFormats(format: Int, vararg moreFormats: Int): Builder {
            formats = setOf(format) + moreFormats.toSet()
            return this
        }

        /**
         * Without setBarcodeFormats the set stays empty and nothing is ever found, unlike ML Kit,
         * which then reads all formats.
         */
        fun build(): BarcodeScannerOptions = BarcodeScannerOptions(formats)
    }
}

interface BarcodeScanner {
    /** Finds the codes in the image off the caller's thread; an image with none gives an empty list. */
    fun process(image: InputImage): Task<List<Barcode>>
}

object BarcodeScanning {
    private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "barcode-standin").apply { isDaemon = true } }

    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = object : BarcodeScanner {
        override fun process(image: InputImage): Task<List<Barcode>> {
            val task = Task<List<Barcode>>()
            worker.execute { task.complete { decode(options, image) } }
            return task
        }
    }

    // QR is the only format the stand-in reads.
    private fun decode(options: BarcodeScannerOptions, image: InputImage): List<Barcode> {
        if (Barcode.FORMAT_QR_CODE !in options.formats) return emptyList()
        require(image.width >= 32 && image.height >= 32) { "The image must be at least 32 x 32" }
        val buf = image.mediaImage.planes[0].buffer
        val encoded = ByteArray(buf.remaining()).also { buf.get(it) }
        val img = ImageIO.read(ByteArrayInputStream(encoded)) ?: throw IllegalArgumentException("The frame is not an image")
        val pixels = img.getRGB(0, 0, img.width, img.height, null, 0, img.width)
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(img.width, img.height, pixels)))
        return try {
            val hints = mapOf(DecodeHintType.TRY_HARDER to true, DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE))
            listOf(Barcode(QRCodeReader().decode(bitmap, hints).text))
        } catch (e: ReaderException) {
            // No readable QR in this frame.
            emptyList()
        }
    }
}
