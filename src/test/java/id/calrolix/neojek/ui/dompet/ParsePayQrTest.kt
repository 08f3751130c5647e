/*
 * Checks parsePayQr on literal QR strings: a recognised prefix with a phone number yields a
 * ScannedPay of number, amount and raw text, and other text yields null.
 */
package id.calrolix.neojek.ui.dompet

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The NeoPay QR forms parsePayQr accepts and rejects. */
class ParsePayQrTest {
    @Test fun acceptsNeopayAndNeosoftdompetWithOrWithoutAmount() {
        // Surrounding whitespace is trimmed before parsing and from the stored raw text, and the
        // amount comes from the third field.
        assertEquals(ScannedPay("081398765432", 25000, "neopay|081398765432|25000"), parsePayQr(" neopay|081398765432|25000\n"))
        // The prefix matches regardless of case, a leading plus is dropped from the number, and a
        // missing amount gives 0.
        assertEquals(ScannedPay("6281398765432", 0, "NeoSoftDompet|+6281398765432"), parsePayQr("NeoSoftDompet|+6281398765432"))
    }

    @Test fun rejectsOtherTextAndTooFewDigits() {
        assertNull(parsePayQr("https://shop.example/bayar"))
        // Only the known prefixes count; a pipe-separated form with another word is rejected.
        assertNull(parsePayQr("pay|081398765432|25000"))
        // Nine digits, with or without a plus, are too few.
        assertNull(parsePayQr("neopay|081398765"))
        assertNull(parsePayQr("neopay|+123456789"))
    }
}
