/*
 * Drives NjFirebaseMessagingService under Robolectric. The deliver helper builds the service and
 * starts it with an intent shaped like the ones Firebase sends. The tests check that the push
 * token reaches the test backend after login and again after a token change. They also check that
 * an incoming message posts a single notification on the high-importance order channel with its
 * title and text, plays the order sound once and vibrates once.
 */
package id.calrolix.neojek.data

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import id.calrolix.neojek.AppRule
import id.calrolix.neojek.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class NjFirebaseMessagingServiceTest {
    @get:Rule val app = AppRule()
    /**
     * A getter, so the context is fetched on each use rather than when the test object is built.
     */
    private val ctx get() = ApplicationProvider.getApplicationContext<Application>()

    /** Sends [intent] to the service, as Firebase does when a push or a new token arrives. */
    private fun deliver(intent: Intent) {
        // startCommand passes the intent to the service's onStartCommand; the two numbers are the
        // flags and the start id.
        Robolectric.buildService(NjFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    private fun fcmToken(): String {
        var t = ""
        // The value is returned right after the listener is added, so an empty result on one
        // waitUntil check can become the token on a later one.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { t = it }
        return t
    }

    @Test fun pushTokenIsRegisteredAfterLogin() {
        app.launch(signedInAs = "081234567890")
        app.waitUntil { app.be.fcmTokens("081234567890") == listOf(fcmToken()) }
    }

    @Test fun orderChannelNewTokenAndIncomingOrder() {
        val sound = Uri.parse("android.resource://id.calrolix.neojek/" + R.raw.voice_neoshop)
        val players = mutableListOf<MediaPlayer>()
        // Gives the raw sound a 1500 ms length so the shadow player can prepare and start it. The
        // create listener then records every player the app makes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, sound), ShadowMediaPlayer.MediaInfo(1500, 0))
        ShadowMediaPlayer.setCreateListener { p, _ -> players += p }
        app.launch(signedInAs = "081234567890")

        val nm = ctx.getSystemService(NotificationManager::class.java)!!
        val ch = nm.getNotificationChannel(NjFirebaseMessagingService.CHANNEL_ORDER)
        // The channel already exists after launch, before any push arrives, and it carries the
        // custom sound.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, ch.importance)
        assertEquals(sound, ch.sound)

        deliver(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "njk-baru"))
        app.waitUntil { "njk-baru" in app.be.fcmTokens("081234567890") }

        // Title and body arrive as intent extras, and the service builds the notification from
        // them.
        deliver(Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "Order NeoRide").putExtra("body", "Jemput di Stasiun Tugu"))
        val n = shadowOf(nm).allNotifications.single()
        assertEquals(NjFirebaseMessagingService.CHANNEL_ORDER, n.channelId)
        assertEquals(R.drawable.ic_stat_njk, n.smallIcon.resId)
        assertEquals("Order NeoRide", n.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Jemput di Stasiun Tugu", n.extras.getString(NotificationCompat.EXTRA_TEXT))
        // The alert sounds once: one player, started, not looping; one short vibration.
        assertEquals(1, players.size)
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players[0]).state)
        assertFalse(players[0].isLooping)
        val vib = shadowOf(ctx.getSystemService(Vibrator::class.java)!!)
        assertTrue(vib.isVibrating)
        // A repeat index of -1 means the vibration pattern plays once.
        assertEquals(-1, vib.repeat)
    }
}
