// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): a message as
// delivered to FirebaseMessagingService, read from the intent extras the way FCM carries them
// (data pairs as plain extras, the notification part under "gcm.notification.*" keys).
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    val data: Map<String, String> by lazy {
        val map = LinkedHashMap<String, String>()
        for (key in bundle.keySet()) {
            if (isReserved(key)) continue
            val value = bundle.get(key)
            if (value is String) map[key] = value
        }
        map
    }

    val notification: Notification? by lazy {
        if (bundle.keySet().any { it.startsWith(NOTIFICATION_PREFIX) }) Notification(bundle) else null
    }

    class Notification internal constructor(bundle: Bundle) {
        val title: String? = bundle.getString(NOTIFICATION_PREFIX + "title")
        val body: String? = bundle.getString(NOTIFICATION_PREFIX + "body")
    }

    private companion object {
        const val NOTIFICATION_PREFIX = "gcm.notification."

        fun isReserved(key: String): Boolean =
            key.startsWith("google.") || key.startsWith("gcm.") ||
                key == "from" || key == "message_type" || key == "collapse_key"
    }
}
