/*
 * Handles the two push callbacks. onNewToken sends a refreshed device token to the backend with
 * the same fcmRegister body the login path builds, and onMessageReceived posts an order
 * notification that opens the launcher activity, then calls OfferAlert.pulse. The channel is
 * ensured before each notification, and the channel and the builder take their sound from the same
 * soundUri.
 */
package id.calrolix.neojek.data

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import id.calrolix.neojek.BuildConfig
import id.calrolix.neojek.NeoJekApp
import id.calrolix.neojek.R
import id.calrolix.neojek.ui.beranda.OfferAlert
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Push: a new device token is registered again; a message shows an order notification. */
class NjFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // A new CoroutineScope is built on each call and is not tied to the service, so the
        // registration keeps running after onNewToken returns.
        CoroutineScope(Dispatchers.IO).launch {
            // Without a session there is nothing to register; login registers the token then.
            if (NeoJekApp.getInstance().tokenStore.getToken().isNullOrBlank()) return@launch
            // runCatching swallows a rejected or failed request, with no retry from here.
            runCatching {
                ApiClient.api.fcmRegister(
                    ApiClient.authHeader(),
                    apiBody(
                        mapOf(
                            "token" to token,
                            "platform" to "android",
                            "app_id" to BuildConfig.APPLICATION_ID,
                            "app_vn" to BuildConfig.VERSION_NAME,
                            "app_vc" to BuildConfig.VERSION_CODE
                        )
                    )
                )
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Ensured on every message so the channel id exists before notify; creating an existing
        // channel id again does not add a second channel.
        ensureOrderChannel(this)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
        // An empty Intent stands in when the package has no launch intent.
        val open = PendingIntent.getActivity(
            this, 0,
            packageManager.getLaunchIntentForPackage(packageName) ?: Intent(),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        // Title and body come from the data payload keys title and body, with fixed texts when
        // they are absent. The builder's sound and priority are what count below Android O, where
        // there are no channels.
        val n = NotificationCompat.Builder(this, CHANNEL_ORDER)
            .setSmallIcon(R.drawable.ic_stat_njk)
            .setContentTitle(message.data["title"] ?: "Order baru")
            .setContentText(message.data["body"] ?: "Ada order masuk, buka NeoJek.")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSound(soundUri(this))
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        // The fixed NOTIF_ORDER id makes a new order replace the shown one instead of stacking. An
        // exception from notify is swallowed, so pulse still runs.
        runCatching { NotificationManagerCompat.from(this).notify(NOTIF_ORDER, n) }
        OfferAlert.pulse(this)
    }

    companion object {
        const val CHANNEL_ORDER = "order"
        private const val NOTIF_ORDER = 4205

        /**
         * Points at the raw resource by its numeric id under this package.
         */
        private fun soundUri(context: Context): Uri =
            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.voice_neoshop)

        /** High-importance channel for incoming orders, with the order voice as its sound. */
        fun ensureOrderChannel(context: Context) {
            // Channels exist only from API 26.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
            val ch = NotificationChannel(CHANNEL_ORDER, "Order masuk", NotificationManager.IMPORTANCE_HIGH)
            ch.setSound(
                soundUri(context),
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build(),
            )
            ch.enableVibration(true)
            // A null NotificationManager means no channel is created.
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(ch)
        }
    }
}
