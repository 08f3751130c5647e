/*
 * Exercises the data layer through the running app against the test backend. The tests cover a
 * revoked session turning into a sign-out message and a RealtimeHub that connects once and becomes
 * ready. They also check that offer events reach collectors and the screen, and that the hub
 * recovers from an invalid token or a dropped socket. The tab and hubReady helpers drive the
 * screen and wait on app and backend state together.
 */
package id.calrolix.neojek.data

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import id.calrolix.neojek.AppRule
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

private const val HP = "081234567890"

/**
 * Matching on both text and click action keeps the match to one node when the label also appears
 * as plain text.
 */
private fun AppRule.tab(label: String) = compose.onNode(hasText(label) and hasClickAction()).performClick()

/** Waits until the hub is ready on a socket the stand-in accepted for [HP]. */
private fun AppRule.hubReady() = waitUntil { RealtimeHub.isReady() && be.readySockets(HP) == 1 }

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    @get:Rule val app = AppRule()

    @Test fun callsCarryTheStoredTokenAndARevokedOneGetsOkFalse() {
        app.launch(signedInAs = HP)
        app.waitText("Nyalakan Online supaya masuk pool order.")
        // The start-up session check (me.php) is answered while the session is still valid.
        app.waitUntil { app.be.callCount("me.php") >= 1 }
        // Revoked only after the first me.php call has been answered, so the failure comes from a
        // later call made after the tab round trip.
        app.be.revokeSessions(HP)
        app.tab("Saya")
        app.tab("Beranda")
        app.waitText("Sesi berakhir, silakan masuk lagi")
    }

    @Test fun hubConnectsOnceGetsReadyAndDeliversAnOffer() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val got = CopyOnWriteArrayList<RealtimeHub.Ev>()
        val sub = CoroutineScope(Dispatchers.IO)
        // UNDISPATCHED subscribes at once, before the app launches, so no event sent during
        // start-up is missed.
        sub.launch(start = CoroutineStart.UNDISPATCHED) { RealtimeHub.events.collect { got += it } }
        try {
            app.launch(signedInAs = HP)
            app.hubReady()
            // MainShell and Beranda both call start(); only one token and one socket follow.
            assertEquals(1, app.be.realtimeTokensIssued())
            // The offer is placed only once the backend sees the partner online.
            app.compose.onNode(hasText("Offline") and hasClickAction()).performClick()
            app.waitUntil { app.be.isOnline(HP) }
            val id = app.be.placeOffer(untukHp = HP)
            app.waitUntil { got.any { it.event == "kurir.offer" && it.data.int("id") == id } }
            app.waitText("Tawaran untuk Anda", substring = true)
        } finally {
            sub.cancel()
        }
    }

    @Test fun hubTakesANewTokenAfterInvalidTokenAndReconnectsAfterAClose() {
        app.launch(signedInAs = HP)
        app.hubReady()
        val first = app.be.realtimeTokensIssued()
        app.be.invalidateRealtimeTokens()
        // An invalid token costs exactly one new token. A dropped socket costs one more when the
        // hub reconnects.
        app.waitUntil { app.be.realtimeTokensIssued() == first + 1 }
        app.hubReady()
        app.be.dropRealtimeSockets()
        app.waitUntil { app.be.realtimeTokensIssued() == first + 2 }
        app.hubReady()
    }
}
