package me.melsavex.app.ui.openpush

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.action.ActionParcelable
import app.action.ActionType
import app.notification.NotificationHelper

/**
 * Opened by a notification button (the incoming-call Decline): carries out the action given as
 * its screen, an ActionParcelable, and closes without showing anything.
 */
class OpenPushActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ActionParcelable sits inside a bundle extra, and both use the key
        // "BaseActivityScreen".
        val bundle = intent.getBundleExtra("BaseActivityScreen")
        // API 33 adds the typed getParcelable; older versions use the untyped one.
        val screen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle?.getParcelable("BaseActivityScreen", ActionParcelable::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle?.getParcelable("BaseActivityScreen")
        }
        when (screen?.action) {
            ActionType.DECLINE_CALL -> {
                // The ringtone started by FirebaseMessageReceiver stops, and the incoming-call
                // notification (id 1000) goes away.
                NotificationHelper.stopSound()
                NotificationHelper.cancelNotification(this, CALL_NOTIFICATION_ID)
            }
            // A missing screen or action does nothing, but the activity still finishes.
            null -> {}
        }
        // Finishes in every case, so the activity never stays on screen.
        finish()
    }

    companion object {
        /**
         * Must equal the id the incoming-call notification is posted with.
         */
        const val CALL_NOTIFICATION_ID = 1000
    }
}
