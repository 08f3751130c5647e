package id.calrolix.neojek.ui.beranda

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.media.MediaPlayer
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.MapView
import id.calrolix.neojek.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

internal const val BUDI = "081234567890"
internal const val SARI = "081398765432"

internal val appCtx: Application get() = ApplicationProvider.getApplicationContext()

internal fun AppRule.click(text: String) {
    waitText(text)
    val node = compose.onAllNodesWithText(text).onFirst()
    runCatching { node.performScrollTo() }
    node.performClick()
}

/** Grants location, as the permission dialog would, and taps the Offline chip. */
internal fun AppRule.goOnline(hp: String) {
    shadowOf(appCtx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    click("Offline")
    waitUntil { be.isOnline(hp) }
    // A poll sent before the tap may land last and show Offline until the next poll, 12 s on.
    compose.mainClock.advanceTimeBy(12_500)
    waitText("Online")
}

/**
 * A customer orders for [hp]; returns once the offer shows. kurir.offer reloads the pool at once; while
 * the socket reconnects to this test's server, the next poll round (28 s at most) brings it.
 */
internal fun AppRule.offer(hp: String, detik: Int = 120, place: () -> Int = { be.placeOffer(untukHp = hp, detik = detik) }): Int {
    val id = place()
    compose.mainClock.advanceTimeBy(28_500)
    waitText("Lewati")
    return id
}

/** Goes online, has a customer order for [hp], and taps Ambil; returns the order id. */
internal fun AppRule.takeOffer(hp: String): Int {
    goOnline(hp)
    val id = offer(hp)
    click("Ambil")
    waitUntil { be.orderStatus(id) == "menuju_jemput" }
    waitText("Jemput: Tugu Yogyakarta")
    return id
}

/** Lets [s] seconds pass on the device's clock (the offer countdown reads it). */
internal fun AppRule.passSeconds(s: Long) {
    ShadowSystemClock.advanceBy(Duration.ofSeconds(s))
}

internal fun nextIntent(): Intent? = shadowOf(appCtx).nextStartedActivity

@RunWith(RobolectricTestRunner::class)
class BerandaTest {
    @get:Rule val app = AppRule()

    private fun mapView(): MapView {
        var found: MapView? = null
        fun walk(v: View) {
            if (v is MapView) found = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        app.scenario!!.onActivity { walk(it.window.decorView) }
        return found!!
    }

    private fun countdown(): Int? = app.compose.onAllNodes(hasText("s", substring = true)).fetchSemanticsNodes()
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
        .firstNotNullOfOrNull { Regex("([0-9]+)s").matchEntire(it.text)?.groupValues?.get(1)?.toInt() }

    @Test fun poolShowsStateOffersAndWaitingCount() {
        app.launch(signedInAs = BUDI)
        app.waitText("Nyalakan Online supaya masuk pool order.")
        app.compose.onNodeWithText("Mode NeoCar").assertDoesNotExist()
        app.goOnline(BUDI)
        app.waitText("Belum ada order terbuka di sekitar Anda.")
        app.offer(BUDI)
        app.waitText("Tawaran untuk Anda · Autobid ON (ambil otomatis).")
        // Skipped, the order still waits in the pool for others.
        app.click("Lewati")
        app.waitText("Ada 1 order menunggu driver lain / giliran berikutnya…")
    }

    @Test fun goOnlineAsksLocationThenSendsFixAndGoesOffline() {
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = -7.8014; longitude = 110.3647 }
        shadowOf(appCtx.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        app.launch(signedInAs = BUDI)
        app.goOnline(BUDI)
        // The fix goes out with the screen's next poll round (28 s at most).
        app.compose.mainClock.advanceTimeBy(28_500)
        app.waitUntil { app.be.lastLocation(BUDI) == (-7.8014 to 110.3647) }
        app.compose.onNodeWithText("Online").performSemanticsAction(SemanticsActions.OnClick)
        app.waitUntil { !app.be.isOnline(BUDI) }
        app.waitText("Offline")
    }

    @Test fun autobidToggleIsKept() {
        app.launch(signedInAs = BUDI)
        app.waitText("ON")
        app.click("Autobid")
        app.waitText("OFF")
        assertFalse(appCtx.getSharedPreferences("njk_ui", 0).getBoolean("autobid", true))
    }

    @Test fun offerAlertsCountsDownAndAutobidTakesIt() {
        val players = mutableListOf<MediaPlayer>()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { p, _ -> players += p }
        val vibrator = shadowOf(appCtx.getSystemService(Vibrator::class.java))
        app.launch(signedInAs = BUDI)
        app.goOnline(BUDI)
        val id = app.offer(BUDI, detik = 30)
        // The countdown starts from tawaran_detik_sisa.
        assertTrue(countdown() in 20..30)
        assertTrue(vibrator.isVibrating)
        assertTrue(players.any { it.isPlaying && it.isLooping })
        app.passSeconds(31)
        // Autobid ON: at zero the offer is taken and the Trip tab opens.
        app.waitUntil { app.be.orderStatus(id) == "menuju_jemput" }
        app.waitText("Jemput: Tugu Yogyakarta")
        assertFalse(vibrator.isVibrating)
        assertTrue(players.none { runCatching { it.isPlaying }.getOrDefault(false) })
    }

    @Test fun autobidOffSkipsAtZero() {
        app.launch(signedInAs = BUDI)
        app.click("Autobid")
        app.goOnline(BUDI)
        val id = app.offer(BUDI, detik = 30)
        app.waitText("Tawaran untuk Anda · tekan Ambil atau Lewati.")
        app.passSeconds(31)
        // Still open on the server, but no longer offered to this partner.
        app.waitText("Ada 1 order menunggu driver lain / giliran berikutnya…")
        assertEquals("mencari", app.be.orderStatus(id))
    }

    @Test fun ambilOpensTrip() {
        app.launch(signedInAs = BUDI)
        app.takeOffer(BUDI)
        app.waitText("Jemput: Tugu Yogyakarta")
    }

    @Test fun failedAmbilShowsWhy() {
        app.launch(signedInAs = BUDI)
        app.goOnline(BUDI)
        app.offer(BUDI)
        // The offer ran out on the server while it still shows here.
        app.be.advanceClock(200)
        app.click("Ambil")
        // The reload after the refusal drops the offer; the reason stays.
        app.waitUntil { app.compose.onAllNodesWithText("Ambil").fetchSemanticsNodes().isEmpty() }
        app.compose.onNodeWithText("Waktu tawaran habis").assertExists()
    }

    @Test fun neocarModeChipsAndTrayek() {
        app.launch(signedInAs = SARI)
        app.waitText("Mode NeoCar")
        app.click("Trayek")
        app.waitText("Mode NeoCar: Trayek")
        app.click("Buka NeoCar Trayek")
        app.waitUntil { nextIntent()?.data?.toString()?.contains("web_bridge.php?to=armada") == true }
    }

    @Test fun navigatesToPickupAndDropOff() {
        app.launch(signedInAs = BUDI)
        app.takeOffer(BUDI)
        app.click("Beranda")
        app.click("Maps jemput")
        var nav: Intent? = null
        app.waitUntil { nextIntent()?.also { nav = it } != null }
        assertEquals("google.navigation:q=-7.7893,110.367&mode=d", nav!!.data.toString())
        assertEquals("com.google.android.apps.maps", nav!!.`package`)
        app.click("Maps tujuan")
        app.waitUntil { nextIntent()?.also { nav = it } != null }
        assertEquals("google.navigation:q=-7.7925,110.3658&mode=d", nav!!.data.toString())
    }

    @Test fun mapShowsPickupAndDestinationPins() {
        app.launch(signedInAs = BUDI)
        app.goOnline(BUDI)
        app.offer(BUDI)
        app.waitUntil { mapView().contentDescription == "Peta, Jemput, Tujuan" }
    }

    @Test fun pointAtZeroZeroCountsAsMissing() {
        app.launch(signedInAs = BUDI)
        app.goOnline(BUDI)
        app.offer(BUDI) { app.be.placeOfferAt(0.0, 0.0, 0.0, 0.0, untukHp = BUDI, detik = 120) }
        // No pins, and navigation searches the destination's text instead of a point.
        assertEquals("Peta", mapView().contentDescription)
        app.compose.onNodeWithContentDescription("Navigasi Google Maps ke Tujuan").performClick()
        var nav: Intent? = null
        app.waitUntil { nextIntent()?.also { nav = it } != null }
        assertEquals(
            "https://www.google.com/maps/dir/?api=1&destination=Malioboro%20Mall&travelmode=driving",
            nav!!.data.toString(),
        )
    }
}
