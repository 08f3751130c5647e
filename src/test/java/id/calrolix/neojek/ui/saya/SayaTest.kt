/*
 * Tests the Saya tab end to end through the UI and the test backend: profile details and
 * documents, the bank account form, wallet PIN creation and change rules, the points exchange,
 * resignation, partner web pages and logout. It also defines helpers used by other test packages:
 * openSaya signs in and opens the tab, click, type and clear scroll to a node first,
 * startedIntents drains the activity intents Robolectric recorded, and pngBytes builds a profile
 * photo. Tests check backend state (saldo, pin, isMitra, sessionCount) as well as on-screen text,
 * so a message alone is not enough to pass.
 */
package id.calrolix.neojek.ui.saya

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import backend.pin
import backend.setDokumen
import backend.setFoto
import id.calrolix.neojek.AppRule
import id.calrolix.neojek.NeoJekApp
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * BUDI is an active partner with a PIN, a bank account and 240 points; SARI has no PIN yet and too
 * few orders to exchange points.
 */
private const val BUDI = "081234567890"
private const val SARI = "081398765432"

/** Signs in as [hp] and opens the Saya tab, waiting for the profile to load. */
internal fun AppRule.openSaya(hp: String, nama: String): AppRule {
    // Waits for the tab label before clicking it, then for the profile name, so callers start
    // after the profile has loaded.
    launch(signedInAs = hp)
    waitText("Saya")
    compose.onNodeWithText("Saya").performClick()
    waitText(nama)
    return this
}

/**
 * The Saya screen scrolls, so performScrollTo brings the node into view first; onNodeWithText
 * fails when no node or several nodes match.
 */
internal fun AppRule.click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

/**
 * performTextInput adds to the field's current text, so tests that reuse a field call clear first.
 */
internal fun AppRule.type(label: String, text: String) = compose.onNodeWithText(label).performScrollTo().performTextInput(text)

internal fun AppRule.clear(label: String) = compose.onNodeWithText(label).performScrollTo().performTextClearance()

/** The intents the app started since the last call, oldest first. */
internal fun startedIntents(): List<Intent> {
    val shadow = shadowOf(ApplicationProvider.getApplicationContext<Application>())
    // nextStartedActivity removes and returns the oldest recorded intent, or null when none are
    // left, which ends the sequence; calling this only to drain old intents resets what later
    // calls see.
    return generateSequence { shadow.nextStartedActivity }.toList()
}

@RunWith(RobolectricTestRunner::class)
class SayaTest {
    @get:Rule val app = AppRule()

    @Test fun profileShowsPartnerDocumentsPinAndAccounts() {
        // Two missing documents and an unsigned MoU show as the 'Dokumen kurang' line and the MoU
        // hint.
        app.be.setDokumen(BUDI, listOf("SIM", "STNK"), mouSiap = false)
        app.be.setFoto(BUDI, pngBytes())
        app.openSaya(BUDI, "Budi Santoso")
        app.waitText(BUDI)
        app.waitText("Mitra aktif · motor")
        app.waitText("Dokumen kurang: SIM, STNK")
        app.waitText("Tandatangani MoU digital di profil.")
        app.waitText("Ganti PIN Dompet")
        app.waitText("PIN lama")
        app.waitText("BCA · 1234567890 · Budi Santoso")
        // The photo appears after it loads, so this waits for the node with the Foto profil
        // content description.
        app.waitUntil { app.compose.onAllNodes(hasContentDescription("Foto profil")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun addBankAccount() {
        app.openSaya(SARI, "Sari Wulandari")
        app.type("Bank", "BRI")
        // The typed number contains a dash and a space, but the saved account shows only the
        // digits 0012345678.
        app.type("Nomor rekening", "0012-3456 78")
        app.type("Nama rekening", "Sari Wulandari")
        app.click("Simpan rekening")
        app.waitText("Rekening tersimpan")
        app.waitText("BRI · 0012345678 · Sari Wulandari")
    }

    @Test fun createPinThenChangeItWithTheOldOne() {
        app.openSaya(SARI, "Sari Wulandari")
        app.waitText("Buat PIN Dompet")
        // With no PIN yet, the PIN lama field is absent.
        app.compose.onAllNodesWithText("PIN lama").assertCountEquals(0)
        app.type("PIN baru", "654321")
        app.type("Konfirmasi PIN", "654321")
        app.click("Simpan PIN")
        app.waitText("PIN tersimpan")
        // After the first save the form switches to change mode, which adds the PIN lama field.
        app.waitText("Ganti PIN Dompet")
        assertEquals("654321", app.be.pin(SARI))
        app.type("PIN lama", "654321")
        app.type("PIN baru", "112233")
        app.type("Konfirmasi PIN", "112233")
        app.click("Simpan PIN")
        // The second save is checked on the backend, polled until the PIN reads 112233.
        app.waitUntil { app.be.pin(SARI) == "112233" }
    }

    @Test fun pinRulesLengthAndConfirmation() {
        app.openSaya(BUDI, "Budi Santoso")
        app.waitText("PIN lama")
        app.type("PIN lama", "123456")
        app.type("PIN baru", "12345")
        app.type("Konfirmasi PIN", "12345")
        app.click("Simpan PIN")
        // Five digits fail the length rule.
        app.waitText("PIN harus 6 digit angka")
        // Non-digits are dropped and input past six digits is cut, in both fields.
        app.clear("PIN baru"); app.type("PIN baru", "9x876543")
        app.clear("Konfirmasi PIN"); app.type("Konfirmasi PIN", "987655")
        app.click("Simpan PIN")
        app.waitText("Konfirmasi PIN tidak sama")
        // Neither rejected save changed the stored PIN.
        assertEquals("123456", app.be.pin(BUDI))
        // 98765432 is cut to 987654, which matches the new PIN.
        app.clear("Konfirmasi PIN"); app.type("Konfirmasi PIN", "98765432")
        app.click("Simpan PIN")
        app.waitText("PIN tersimpan")
        assertEquals("987654", app.be.pin(BUDI))
    }

    @Test fun pointsShowProgrammeAndExchangeAll() {
        app.openSaya(BUDI, "Budi Santoso")
        app.click("Poin order · tukar dompet")
        app.waitText("Poin NeoJek")
        app.waitText("240")
        app.waitText("Program aktif · sisa", substring = true)
        app.waitText(" / 50 order", substring = true)
        app.waitText("Tiap order +2 poin · 100 poin = Rp 10.000")
        // 240 points at 100 per exchange allow 2 exchanges, 2 × Rp 10.000 = Rp 20.000.
        app.waitText("Bisa tukar 2× (≈ Rp 20.000)")
        app.waitText("Belum ada mutasi poin.")
        app.click("Tukar semua (2×)")
        app.waitText("200 poin ditukar", substring = true)
        // 240 − 200 = 40 points remain, below the 100 minimum, hence the hint that follows.
        app.waitText("40")
        app.waitText("Tukar ke dompet")
        app.waitText("−200")
        app.waitText("Kumpulkan minimal 100 poin untuk menukar.")
        // 250.000 + 2 × 10.000 = 270.000.
        assertEquals(270_000L, app.be.saldo(BUDI))
    }

    @Test fun pointsExchangeGates() {
        app.openSaya(BUDI, "Budi Santoso")
        app.click("Poin order · tukar dompet")
        app.waitText("Bisa tukar 2× (≈ Rp 20.000)")
        app.click("Tukar 100 poin → Rp 10.000")
        // 140 points allow one more exchange, and the Tukar semua button is gone.
        app.waitText("Bisa tukar 1× (≈ Rp 10.000)")
        app.compose.onAllNodesWithText("Tukar semua", substring = true).assertCountEquals(0)
        // One exchange: 250.000 + 10.000 = 260.000.
        assertEquals(260_000L, app.be.saldo(BUDI))
        // Closes the running scenario so openSaya can launch again, signed in as SARI.
        app.scenario!!.close()
        app.openSaya(SARI, "Sari Wulandari")
        app.click("Poin order · tukar dompet")
        // SARI still has orders to complete before points can be cashed, so no exchange button
        // appears.
        app.waitText("Belum bisa cair. Selesaikan 4 order lagi.")
        app.compose.onAllNodesWithText("Tukar 100 poin", substring = true).assertCountEquals(0)
    }

    @Test fun resignAfterConfirmation() {
        app.openSaya(BUDI, "Budi Santoso")
        app.click("Undur diri mitra")
        // The warning dialog comes first; nothing is sent until Ya, undur diri is tapped.
        app.waitText("Tindakan ini tidak dapat dibatalkan.")
        app.compose.onNodeWithText("Ya, undur diri").performClick()
        app.waitText("Pengajuan undur diri diterima")
        app.waitText("Belum mitra aktif")
        // The backend no longer counts BUDI as a partner, not only the label on screen.
        assertFalse(app.be.isMitra(BUDI))
    }

    @Test fun partnerPagesOpenTheWebBridgeWithTheToken() {
        app.be.setDokumen(BUDI, listOf("SKCK"), mouSiap = true)
        app.openSaya(BUDI, "Budi Santoso")
        // Drains the intents from launch so each loop step sees only the one its tap produced.
        startedIntents()
        // Pairs of button text and expected page title; two different buttons lead to the same
        // Profil & KTA page.
        val pages = listOf("Buka profil mitra" to "Profil & KTA", "Profil & KTA" to "Profil & KTA", "Jobdesk layanan" to "Jobdesk layanan")
        for ((button, title) in pages) {
            app.click(button)
            var intent: Intent? = null
            // startedIntents drains on each call, so intent keeps the newest intent from this tap,
            // and waitUntil retries while none has been recorded.
            app.waitUntil { startedIntents().lastOrNull()?.also { intent = it } != null }
            assertEquals(Intent.ACTION_VIEW, intent!!.action)
            val url = intent!!.dataString!!
            assertTrue(url, url.startsWith(app.be.base + "web_bridge.php?to="))
            // The session token is passed in the query, so the bridge page can tell who the
            // partner is.
            assertTrue(url, url.endsWith("&token=" + app.token))
            // Fetches the URL over HTTP from the test backend; a heading with the page title and
            // Budi's name shows the token was accepted.
            val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
            assertTrue(page, page.contains("<h1>$title · Budi Santoso</h1>"))
        }
    }

    @Test fun logoutEndsTheSessionAndReturnsToLogin() {
        app.openSaya(BUDI, "Budi Santoso")
        assertEquals(1, app.be.sessionCount(BUDI))
        app.click("Keluar")
        app.waitText("Nomor HP")
        assertEquals(0, app.be.sessionCount(BUDI))
        // The locally stored token is cleared as well as the backend session.
        assertNull(runBlocking { NeoJekApp.getInstance().tokenStore.getToken() })
    }
}

/** A small PNG, as a profile photo. */
internal fun pngBytes(): ByteArray {
    // An 8×8 RGB image encoded as PNG with javax.imageio, which runs on the JVM test classpath.
    val img = java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB)
    return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(img, "png", it) }.toByteArray()
}
