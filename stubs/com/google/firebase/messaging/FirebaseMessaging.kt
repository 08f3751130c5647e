// Stands in for Firebase Cloud Messaging's FirebaseMessaging (device token), which can't be had here.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import java.security.SecureRandom

/** Issues this install's push token once per process and hands it out through a Task. */
class FirebaseMessaging private constructor() {
    private val issued: String by lazy {
        val bytes = ByteArray(24).also { SecureRandom().nextBytes(it) }
        "njk-" + bytes.joinToString("") { "%02x".format(it) }
    }

    val token: Task<String>
        get() = Task(issued)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
