// Stands in for Firebase Cloud Messaging's FirebaseMessagingService, which can't be had here.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * A push arrives as an intent to this service (action com.google.firebase.MESSAGING_EVENT): its
 * string extras become the message's data, handed to onMessageReceived. An extra "token" with
 * action NEW_TOKEN is handed to onNewToken.
 */
open class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        if (intent?.action == ACTION_NEW_TOKEN) {
            extras?.getString("token")?.let { onNewToken(it) }
        } else if (extras != null) {
            onMessageReceived(RemoteMessage(extras.keySet().mapNotNull { k -> extras.getString(k)?.let { k to it } }.toMap()))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
    }
}
