/*
 * Robolectric tests that drive the partner login screen through Compose semantics and check the
 * result both on screen and in stored state. The helpers find nodes by label or text plus their
 * action, type by replacing a field's whole content, and read the saved token from the app's token
 * store. Each test starts the app with app.launch, then goes through the phone and OTP path, the
 * email and password path, or the session gate on a later launch.
 */
package id.calrolix.neojek.ui.auth

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import id.calrolix.neojek.AppRule
import id.calrolix.neojek.NeoJekApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Matching on the set-text action as well as the label keeps a button or heading with the same
 * words from being picked; onNode fails if more than one node matches.
 */
internal fun AppRule.field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))
internal fun AppRule.button(text: String) = compose.onNode(hasClickAction() and hasText(text))
/**
 * Replacing the text, rather than appending it, lets a test type into the same field again and get
 * only the new value, as the phone-digit checks do.
 */
internal fun AppRule.type(label: String, value: String) { field(label).performScrollTo().performTextReplacement(value) }
// Clicks through the node's click action, so a bar drawn over the scrolled form can't take the touch.
internal fun AppRule.tap(text: String) { button(text).performScrollTo().performSemanticsAction(SemanticsActions.OnClick) }
/**
 * runBlocking lets the test thread wait for the suspending getToken call; the tests treat null as
 * signed out.
 */
internal fun AppRule.storedToken(): String? = runBlocking { NeoJekApp.getInstance().tokenStore.getToken() }
/**
 * The main shell counts as shown only after all five tab labels have appeared, checked one after
 * another.
 */
internal fun AppRule.waitMainShell() = listOf("Beranda", "Trip", "Pesan", "Pendapatan", "Saya").forEach { waitText(it) }

/** Signs in with a phone number and the OTP the stand-in sent, through the login screen. */
internal fun AppRule.otpLogin(hp: String) {
    type("Nomor HP", hp)
    tap("Masuk")
    waitText("Verifikasi OTP")
    // The !! makes the test fail at once if be.otpFor has no code for hp.
    type("Kode OTP 6 digit", be.otpFor(hp)!!)
    // "Verifikasi OTP" is also the screen's title; tap goes through button(), which needs a click
    // action, so only the button matches.
    tap("Verifikasi OTP")
}

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule val app = AppRule()

    @Test fun sessionGateDropsTokenTheServerNoLongerAccepts() {
        app.launch(signedInAs = "081234567890")
        app.waitMainShell()
        // The sessions are revoked while the app still holds its token, so the token is only
        // refused on the next start.
        app.be.revokeSessions("081234567890")
        // Closing the scenario lets the following launch start the session gate from scratch.
        app.scenario!!.close()
        app.launch()
        // This waits rather than asserting at once, because the token is cleared only after the
        // refusal comes back.
        app.waitUntil { app.storedToken() == null }
        app.waitText("Masuk mitra dengan nomor HP")
    }

    @Test fun loginWithPhoneAndOtp() {
        app.launch()
        app.otpLogin("081234567890")
        app.waitMainShell()
        // Exactly one session means the login did not open a second session for the number.
        assertEquals(1, app.be.sessionCount("081234567890"))
        app.waitUntil { !app.storedToken().isNullOrBlank() }
    }

    @Test fun phoneDigitLimitsAndWrongOtp() {
        app.launch()
        // Eight digits keep Masuk disabled and nine enable it, so the lower limit lies between
        // them.
        app.type("Nomor HP", "08123456")
        app.button("Masuk").assertIsNotEnabled()
        app.type("Nomor HP", "081234567")
        app.button("Masuk").assertIsEnabled()
        app.type("Nomor HP", "081234567890")
        app.tap("Masuk")
        app.waitText("OTP dikirim ke 081234567890")
        app.type("Kode OTP 6 digit", "123")
        app.button("Verifikasi OTP").assertIsNotEnabled()
        // The wrong code always differs from the real one: a real "1234" gives "4321", and any
        // other code gives "1234".
        val wrong = if (app.be.otpFor("081234567890") == "1234") "4321" else "1234"
        app.type("Kode OTP 6 digit", wrong)
        app.tap("Verifikasi OTP")
        app.waitText("OTP salah")
        // A refused OTP must leave no token behind.
        assertNull(app.storedToken())
    }

    @Test fun unknownNumberOffersDaftar() {
        app.launch()
        app.type("Nomor HP", "089900001111")
        app.tap("Masuk")
        app.waitText("Nomor belum terdaftar. Daftar jadi mitra dulu.")
        app.tap("Daftar")
        app.waitText("Jadi mitra NeoJek")
        app.waitText("Lengkapi data di aplikasi", substring = true)
    }

    @Test fun loginWithEmailAndPassword() {
        app.launch()
        app.tap("Email")
        app.type("Email / Username", "budi@neojek.test")
        app.type("Password", "budi1234")
        app.tap("Masuk")
        app.waitMainShell()
        // The email account is counted against Budi's phone number, so both login paths end in the
        // same partner's session.
        assertEquals(1, app.be.sessionCount("081234567890"))
    }

    @Test fun passwordErrorsAndRegistrationBranches() {
        app.launch()
        app.tap("Email")
        app.type("Email / Username", "budi@neojek.test")
        app.type("Password", "bud")
        app.button("Masuk").assertIsNotEnabled()
        app.type("Password", "salah123")
        app.tap("Masuk")
        app.waitText("Email atau password salah")
        // A wrong password for a known account offers no Daftar button, unlike the unknown account
        // below.
        app.compose.onNode(hasClickAction() and hasText("Daftar")).assertDoesNotExist()

        // Only the email changes; the wrong password from before stays in its field.
        app.type("Email / Username", "siapa@neojek.test")
        app.tap("Masuk")
        app.waitText("Akun tidak ditemukan. Daftar jadi mitra dulu.")
        app.button("Daftar").assertExists()

        // An account that is not a partner yet goes on to the registration, signed in.
        app.type("Email / Username", "andi@neojek.test")
        app.type("Password", "andi1234")
        app.tap("Masuk")
        app.waitText("Akun NeoShop sudah masuk", substring = true)
        app.tap("Mulai pendaftaran")
        app.waitText("2 · Profil & e-KTP")
    }
}
