// Stands in for: firebase-messaging's FirebaseMessagingService (see FirebaseMessaging.kt): the
// service that the app's pushes (RemoteMessage) and new tokens are handed to.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
