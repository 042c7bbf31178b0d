// Stand-in for Firebase Cloud Messaging's service base class. No push service reaches this
// machine: a host delivers a message by calling onMessageReceived(RemoteMessage(data, title, body))
// on the service (e.g. one built with Robolectric.buildService).
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
