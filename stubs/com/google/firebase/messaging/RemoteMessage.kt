// Stands in for Firebase Cloud Messaging's RemoteMessage, which can't be had here.
package com.google.firebase.messaging

/** One push message: its key/value data. */
class RemoteMessage(val data: Map<String, String>)
