// Stand-in for Firebase Cloud Messaging's RemoteMessage: a data payload and an optional notification.
package com.google.firebase.messaging

class RemoteMessage @JvmOverloads constructor(
    val data: Map<String, String>,
    title: String? = null,
    body: String? = null
) {
    val notification: Notification? = if (title != null || body != null) Notification(title, body) else null

    class Notification internal constructor(val title: String?, val body: String?)
}
