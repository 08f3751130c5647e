/*
 * Walks the partner sign-up wizard end to end under Robolectric with native graphics, so photos
 * are really drawn and encoded. The @Before grants camera and location permission and plants a GPS
 * fix. The camera and gallery helpers answer the photo pickers with a generated bitmap or with a
 * JPEG behind a content uri, and profile and vehicle fill steps 2 and 3. One test signs up a new
 * number through OTP and checks the stored registration. The other logs in an account that still
 * needs registering and meets each step's validation message before passing it.
 */
package id.calrolix.neojek.ui.auth

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import id.calrolix.neojek.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Base64

/**
 * A solid 64 by 48 bitmap; only the fact that it encodes as a real image matters.
 */
private fun photo(): Bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }

/** Hands [data] back as the result of the picker the screen just opened. */
private fun AppRule.answerPicker(data: Intent) {
    compose.waitForIdle()
    scenario!!.onActivity { a ->
        val started = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data)
    }
    compose.waitForIdle()
}

/** Takes the photo of slot [i] (in screen order) with the camera. */
private fun AppRule.camera(i: Int) {
    // Index i counts only clickable Kamera nodes in screen order, and scrolling brings that node
    // into view before the click.
    compose.onAllNodes(hasClickAction() and hasText("Kamera"))[i].performScrollTo().performClick()
    answerPicker(Intent().putExtra("data", photo()))
}

/** Picks the photo of slot [i] (in screen order) from the gallery: a JPEG behind a content uri. */
private fun AppRule.gallery(i: Int) {
    // Each slot gets its own uri, 100 + i, so the stream registered for one slot doesn't replace
    // another slot's stream.
    val uri = Uri.parse("content://media/external/images/media/${100 + i}")
    val jpeg = ByteArrayOutputStream().also { photo().compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    shadowOf(ApplicationProvider.getApplicationContext<Application>().contentResolver).registerInputStream(uri, ByteArrayInputStream(jpeg))
    // The count of "Foto siap" labels before picking lets the wait below tell when this photo has
    // been added.
    val ready = compose.onAllNodes(hasText("Foto siap")).fetchSemanticsNodes().size
    compose.onAllNodes(hasClickAction() and hasText("Galeri"))[i].performScrollTo().performClick()
    answerPicker(Intent().setData(uri))
    // The gallery photo is read and encoded off the main thread.
    waitUntil { compose.onAllNodes(hasText("Foto siap")).fetchSemanticsNodes().size > ready }
}

private fun AppRule.profile(nik: String) {
    type("Email", "rina@contoh.id")
    type("NIK e-KTP", nik)
    type("Tanggal lahir", "1995-04-12")
    compose.onAllNodes(isToggleable())[1].performScrollTo().performClick() // syarat mitra
    tap("Lanjut")
}

private fun AppRule.vehicle() {
    type("Merek / tipe", "Honda Vario")
    type("Warna", "Hitam")
    // Typed in lower case; the registration test expects the backend to hold the plate
    // upper-cased.
    type("Plat nomor", "ab 1234 cd")
    type("STNK berlaku s.d.", "2028-01-31")
    tap("Lanjut")
    waitText("4 · Foto kendaraan")
}

private fun isJpegDataUrl(s: String?): Boolean {
    if (s == null || !s.startsWith("data:image/jpeg;base64,")) return false
    // A real JPEG starts with the bytes FF D8, the start-of-image marker.
    val b = Base64.getDecoder().decode(s.substringAfter(","))
    return b[0] == 0xFF.toByte() && b[1] == 0xD8.toByte()
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DaftarMitraTest {
    @get:Rule val app = AppRule()

    @Before fun device() {
        val ctx = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(ctx).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        // The coordinates the screen shows after the GPS button is tapped must match these to five
        // decimals.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = -7.78300; longitude = 110.36700 }
        shadowOf(ctx.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
    }

    @Test fun registrationWithWhatsAppOtpSignsThePartnerIn() {
        val hp = "089912345678"
        app.launch()
        app.tap("Daftar Jadi Mitra")
        app.waitText("· Usia 18-60 tahun")
        app.waitText("Jaminan minimal Rp 50.000 (saldo dompet).")
        app.tap("Mulai pendaftaran")
        app.type("Nama", "Rina Kartika")
        app.type("No. HP", hp)
        app.tap("Kirim OTP WhatsApp")
        app.waitText("Verifikasi OTP")
        app.type("Kode OTP", app.be.otpFor(hp)!!)
        app.tap("Verifikasi OTP")
        app.waitText("2 · Profil & e-KTP")
        app.profile("3404015204950001")
        app.waitText("3 · Kendaraan")
        // Services follow the vehicle type from the meta: a car drops NeoRide and offers NeoCar.
        app.tap("Mobil")
        app.waitText("NeoCar")
        app.compose.onNode(hasText("NeoRide")).assertDoesNotExist()
        app.vehicle()
        app.tap("Ambil koordinat GPS")
        app.waitText("GPS: -7.78300, 110.36700")
        // The three photo slots of step 4 are filled from camera, gallery and camera in turn, so
        // both sources are covered.
        app.camera(0)
        app.gallery(1)
        app.camera(2)
        app.tap("Lanjut")
        app.waitText("5 · Wajah & dokumen")
        app.camera(0)
        app.gallery(1)
        app.tap("Lanjut")
        app.waitText("Rina Kartika · $hp")
        app.tap("Kirim pengajuan")
        app.waitMainShell()

        assertTrue(app.be.isMitra(hp))
        val f = app.be.pendaftaran(hp)!!
        assertEquals("mobil", f["jenis_kendaraan"])
        // For a car the SIM type is A and only the two remaining services are stored; stnk_data
        // stays null because no STNK photo was taken.
        assertEquals("A", f["sim_jenis"])
        assertEquals("AB 1234 CD", f["nomor_plat"])
        assertEquals("[\"neofood\",\"neosend\"]", f["layanan_dilayani"])
        // Compared within 1e-6 because the stored latitude comes back as a string.
        assertEquals(-7.783, f["foto_lat"]!!.toDouble(), 1e-6)
        for (k in listOf("foto_data", "foto_samping_data", "foto_belakang_data", "foto_pribadi_data", "ktp_data")) {
            assertTrue(k, isJpegDataUrl(f[k]))
        }
        assertNull(f["stnk_data"])
        // Exactly one session after sign-up, so registering signs the partner in without a
        // separate login.
        assertEquals(1, app.be.sessionCount(hp))
    }

    /** An account that is not a partner yet logs in and registers with its own token, past each step's gate. */
    @Test fun needDaftarAccountRegistersPastTheStepGates() {
        val hp = "085711122233"
        app.launch()
        app.otpLogin(hp)
        app.waitText("Akun NeoShop sudah masuk", substring = true)
        app.tap("Mulai pendaftaran")
        app.waitText("2 · Profil & e-KTP")
        // A 15-digit NIK goes in first, so the step's gate must show its error before the 16-digit
        // value passes.
        app.profile("340401520495000")
        app.waitText("NIK harus 16 digit")
        app.type("NIK e-KTP", "3404015204950001")
        app.tap("Lanjut")
        app.waitText("3 · Kendaraan")
        app.vehicle()
        // Lanjut is tapped before GPS and again after GPS with no photos, so each gate's message
        // shows in turn.
        app.tap("Lanjut")
        app.waitText("Ambil GPS dulu")
        app.tap("Ambil koordinat GPS")
        app.tap("Lanjut")
        app.waitText("Foto depan wajib")
        app.camera(0)
        app.camera(1)
        app.camera(2)
        app.tap("Lanjut")
        app.waitText("5 · Wajah & dokumen")
        app.tap("Lanjut")
        app.waitText("Foto pribadi wajib")
        app.camera(0)
        app.tap("Lanjut")
        app.waitText("Andi Pratama · $hp")
        app.tap("Kirim pengajuan")
        app.waitMainShell()
        assertTrue(app.be.isMitra(hp))
        // No vehicle type was picked in this flow, so the stored type is motor.
        assertEquals("motor", app.be.pendaftaran(hp)!!["jenis_kendaraan"])
    }
}
