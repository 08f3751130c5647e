// Stands in for ML Kit's Barcode (barcode-scanning), which can't be had here: one detected code and its text.
package com.google.mlkit.vision.barcode.common

class Barcode internal constructor(val rawValue: String?) {
    companion object {
        const val FORMAT_QR_CODE = 256
    }
}
