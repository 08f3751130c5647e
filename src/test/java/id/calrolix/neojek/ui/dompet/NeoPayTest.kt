/*
 * Tests of the NeoPay scan-and-pay flow, reached from the wallet home through openDompet and tap.
 * cameraSees draws a QR code into a temporary PNG and puts its path in the system property
 * neojek.camera.image, and noCamera clears it after each test, so the image has to be set before
 * NeoPay opens. Each test then checks the confirm screen, the errors the app shows before or after
 * asking the server, and Sari's balance from be.saldo.
 */
package id.calrolix.neojek.ui.dompet

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import id.calrolix.neojek.AppRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** NeoPay: scan a QR with the (stand-in) camera, then pay with amount and PIN, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NeoPayTest {
    @get:Rule val app = AppRule()

    /** Points the camera at a QR code of [payload], drawn by zxing into a temp PNG. */
    private fun cameraSees(payload: String) {
        // The payload is encoded as a 300 by 300 module matrix.
        val m = QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, 300, 300)
        val img = BufferedImage(m.width, m.height, BufferedImage.TYPE_INT_RGB)
        // Set modules become black pixels (0) and the others white (0xFFFFFF).
        for (x in 0 until m.width) for (y in 0 until m.height) img.setRGB(x, y, if (m[x, y]) 0 else 0xFFFFFF)
        // deleteOnExit removes the file only when the JVM exits, not after each test.
        val f = File.createTempFile("neopay", ".png").apply { deleteOnExit() }
        ImageIO.write(img, "png", f)
        System.setProperty("neojek.camera.image", f.path)
    }

    @After fun noCamera() {
        // Clearing the property keeps a later test from seeing this test's image.
        System.clearProperty("neojek.camera.image")
    }

    /** Opens NeoPay with the camera allowed, pointed at a QR code of [payload]. */
    private fun openNeoPay(payload: String) {
        cameraSees(payload)
        // Granting camera permission before NeoPay opens skips the permission prompt that the
        // first test walks through.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        app.openDompet()
        app.tap("NeoPay")
    }

    private fun scan(payload: String) {
        openNeoPay(payload)
        // The confirm screen appears only once the scanned QR has been accepted.
        app.waitText("Konfirmasi bayar")
    }

    @Test fun scanAsksForTheCameraThenReadsTheQrIntoTheConfirmScreen() {
        cameraSees("neopay|$SARI|25000")
        app.openDompet()
        app.tap("NeoPay")
        app.waitText("Izinkan kamera untuk scan QR.")
        // The permission is granted before the tap, so pressing Izinkan kamera finds it already
        // allowed.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        app.tap("Izinkan kamera", scroll = false)
        app.waitText("Konfirmasi bayar")
        app.waitText("Tujuan: $SARI")
        // The amount comes from the third field of the payload, 25000.
        app.waitText("Nominal QR: Rp 25.000")
    }

    @Test fun aQrThatIsNoNeoPayCodeIsRefused() {
        openNeoPay("https://shop.example/bayar?id=42")
        app.waitText("QR tidak dikenali. Scan QR NeoPay atau QR toko.")
        app.compose.onNodeWithText("Konfirmasi bayar").assertDoesNotExist()
    }

    @Test fun payWithPinMovesTheMoneyAndAWrongPinShowsTheError() {
        scan("neopay|$SARI|25000")
        app.type("PIN (6 digit)", "111111")
        app.tap("Bayar")
        app.waitText("PIN salah")
        // A wrong PIN leaves Sari at her starting 40.000.
        assertEquals(40_000L, app.be.saldo(SARI))
        app.type("PIN (6 digit)", "123456")
        app.tap("Bayar")
        app.waitText("NeoPay berhasil ke Sari Wulandari · NP-", substring = true)
        app.waitText("Budi Santoso · 081234567890 · Jaminan Rp 50.000 · Dompet Rp 225.000")
        // The 25.000 moves from Budi's 250.000, leaving him 225.000 and Sari 65.000.
        assertEquals(65_000L, app.be.saldo(SARI))
    }

    @Test fun payNeedsRp1000AndASixDigitPinBeforeAskingTheServer() {
        // This payload has no amount, so the Nominal field has to be filled in by hand.
        scan("neopay|$SARI")
        app.type("Nominal (Rp)", "500")
        app.type("PIN (6 digit)", "123456")
        app.tap("Bayar")
        app.waitText("Minimal bayar Rp 1.000.")
        app.type("Nominal (Rp)", "5000")
        app.type("PIN (6 digit)", "12345")
        app.tap("Bayar")
        app.waitText("PIN Dompet 6 digit.")
        // The amount error is replaced by the PIN error, not shown alongside it.
        app.compose.onNodeWithText("Minimal bayar Rp 1.000.").assertDoesNotExist()
        // Neither refused attempt changes Sari's balance.
        assertEquals(40_000L, app.be.saldo(SARI))
    }
}
