/*
 * Checks where the app lands on launch: signed out, it lands on the login screen; signed in, all
 * five main tabs show.
 */
package id.calrolix.neojek

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val app = AppRule()

    @Test fun signedOutStartsAtLogin() {
        app.launch()
        app.waitText("Masuk")
        app.waitText("Nomor HP")
    }

    /**
     * Signing in goes through the test backend's OTP flow before MainActivity starts.
     */
    @Test fun signedInStartsAtMainShell() {
        app.launch(signedInAs = "081234567890")
        for (tab in listOf("Beranda", "Trip", "Pesan", "Pendapatan", "Saya")) app.waitText(tab)
    }
}
