/*
 * Tests the active-trip screen and trip history: trip details, advancing the status, the rain
 * surcharge, a no-show after the wait, cancelling, and the WhatsApp, Maps and chat actions.
 * startTrip signs in as BUDI and takes an offer with helpers from the beranda tests, then waits
 * for the pickup line so actions run on a loaded trip. Actions that ask for confirmation go
 * through confirm, and outcomes are checked on the backend's order status and balance.
 */
package id.calrolix.neojek.ui.trip

import android.content.Intent
import id.calrolix.neojek.AppRule
import id.calrolix.neojek.ui.beranda.BUDI
import id.calrolix.neojek.ui.beranda.click
import id.calrolix.neojek.ui.beranda.nextIntent
import id.calrolix.neojek.ui.beranda.takeOffer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TripTest {
    @get:Rule val app = AppRule()

    private fun startTrip(): Int {
        app.launch(signedInAs = BUDI)
        // takeOffer returns the order id; the wait makes sure the trip screen has loaded before
        // any action.
        return app.takeOffer(BUDI).also { app.waitText("Jemput: Tugu Yogyakarta") }
    }

    /** Taps a dialog action's button, then "Ya" in its confirmation. */
    private fun confirm(button: String) {
        app.click(button)
        app.click("Ya")
    }

    @Test fun showsTheActiveTrip() {
        val id = startTrip()
        for (t in listOf("NeoRide", "NR-$id", "Tujuan: Malioboro Mall", "Pemesan: Rina Kartika", "Rp 15.000", "Sudah di titik jemput")) {
            app.waitText(t)
        }
    }

    @Test fun advancesAndAsksRainSurcharge() {
        val id = startTrip()
        app.click("Sudah di titik jemput")
        app.waitText("Pelanggan naik · mulai antar")
        // Arriving at pickup moves the order to tiba_jemput on the backend.
        assertEquals("tiba_jemput", app.be.orderStatus(id))
        confirm("Ajukan hujan · Rp 3.000")
        // The surcharge is only requested here; the screen then waits for the customer's approval.
        app.waitText("Menunggu setuju hujan Rp 3.000")
    }

    @Test fun noShowOnlyOnceTheWaitIsOver() {
        val id = startTrip()
        val saldo = app.be.saldo(BUDI)
        app.click("Sudah di titik jemput")
        app.waitText("Tombol “Pelanggan Tidak Ada” aktif dalam ~5 mnt")
        // Moves the backend clock 300 s ahead, the five minutes the hint mentions.
        app.be.advanceClock(300)
        // The screen polls every 15 s until the server says the button is ready.
        app.compose.mainClock.advanceTimeBy(15_500)
        app.waitText("Pelanggan Tidak Ada · tagihan Rp 5.000")
        confirm("Pelanggan Tidak Ada · tagihan Rp 5.000")
        app.waitText("Order ditutup. Kompensasi masuk dompet.")
        assertEquals("noshow", app.be.orderStatus(id))
        // The Rp 5.000 no-show charge is credited to the driver's wallet.
        assertEquals(saldo + 5000, app.be.saldo(BUDI))
    }

    @Test fun cancelReturnsOrderAndPausesPool() {
        val id = startTrip()
        confirm("Cancel order · suspend 40 mnt")
        app.waitText("Order kembali ke pool. Akun dijeda 40 menit.")
        // mencari puts the order back in the pool.
        assertEquals("mencari", app.be.orderStatus(id))
        app.click("Beranda")
        // The 40-minute pause also shows on the Beranda tab.
        app.waitText("Order dijeda 40 menit setelah batal.")
    }

    @Test fun showsHistory() {
        app.launch(signedInAs = BUDI)
        app.click("Trip")
        app.waitText("Riwayat trip")
        app.waitText("Stasiun Tugu → Malioboro Mall")
        app.waitText("Gudeg Yu Djum → Jl. Kaliurang Km 5")
    }

    @Test fun whatsAppGoogleMapsAndChat() {
        startTrip()
        var sent: Intent? = null
        app.click("WhatsApp")
        // sent keeps the first non-null result of nextIntent; waitUntil retries until there is
        // one.
        app.waitUntil { nextIntent()?.also { sent = it } != null }
        assertEquals("https://wa.me/6281355500011", sent!!.data.toString())
        app.click("Google Maps")
        app.waitUntil { nextIntent()?.also { sent = it } != null }
        assertEquals("google.navigation:q=-7.7893,110.367", sent!!.data.toString())
        app.click("Chat")
        app.waitText("Percakapan")
    }
}
