/*
 * Posts and clears the app's system notifications and holds the process-wide state they share.
 * showNotification picks a target screen from the push type, may store the sender id in shared
 * preferences, makes sure the "noti_channel" channel exists and posts a custom-layout notification
 * under id 0. cancelNotification asks the system through isNotificationActive before cancelling,
 * then drops the matching entry from activeNotifications. buildChatNotification only fills a
 * RemoteViews for a caller to post, and stopSound stops whatever MediaPlayer another caller stored
 * in player.
 */
package app.notification

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import me.melsavex.app.R
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.app.ui.match.MatchActivity
import me.melsavex.app.ui.mate.MateActivity

@SuppressLint("StaticFieldLeak")
object NotificationHelper {

    /**
     * Shared across the process because the object is a singleton; stopSound is the only method
     * here that reads or clears it.
     */
    var player: MediaPlayer? = null
    var currentSoundKey: String? = null
    /**
     * Keyed by notification id; cancelNotification removes an entry only when the system still
     * shows that id.
     */
    val activeNotifications = mutableMapOf<Int, List<String>>()

    /** The chat group whose screen is open, so its pushes are not shown. */
    var currentGroupId: String? = null

    fun cancelNotification(context: Context, notificationId: Int) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A notification the user already swiped away fails this check, so its entry stays in
        // activeNotifications.
        if (isNotificationActive(context, notificationId)) {
            notificationManager.cancel(notificationId)
            activeNotifications.remove(notificationId)

        }
    }

    fun stopSound() {
        try {
            if (player != null) {
                player!!.stop()
                player = null
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun buildChatNotification(
        context: Context,
        name: String?,
        avatar: Bitmap?,
        messages: List<String?>
    ): RemoteViews {

        // Builds the view only; the caller must attach it to a notification and post it.
        val contentView = RemoteViews(
            context.applicationContext.packageName,
            R.layout.chat_notification
        )

        contentView.setTextViewText(R.id.tv_name, name)

        contentView.setImageViewBitmap(R.id.img_avatar, avatar)

        // Each message gets its own line, and a null element is written as the text "null", so
        // ["hi", null] gives "hi\nnull".
        contentView.setTextViewText(R.id.tv_messages, messages.joinToString("\n"))

        return contentView
    }

    fun hashId(s: String): Int {
        // Sums the string's UTF-8 bytes as signed values, so "ab" gives 97 + 98 = 195, and "ba"
        // gives the same id. Non-ASCII bytes are negative, and a negative total maps to 0.
        return s.toByteArray().sum().takeIf { it >= 0 } ?: 0
    }

    fun isNotificationActive(context: Context, notificationId: Int): Boolean {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This local list shadows the object's map and holds what the system currently shows for
        // this app.
        val activeNotifications = notificationManager.activeNotifications
        if (activeNotifications.isNotEmpty()) {
            for (notification in activeNotifications) {
                if (notification.id == notificationId) {
                    return true
                }
            }
        }
        return false
    }

    fun showNotification(context: Context, title: String?, message: String?, type: String?, firebaseId: String?) {
        val targetActivityClass: Class<*>
        val intent1: Intent
        // "6" opens MateActivity and "3" opens MatchActivity, both after saving firebaseId; any
        // other type, null included, opens MainActivity.
        if (type == "6") {
            val sharedPreferences = context.applicationContext.getSharedPreferences(
                "hullo_share",
                0
            )
            val editor = sharedPreferences.edit()
            // Stored under "firebase_id" in the "hullo_share" preferences (mode 0, private);
            // apply() writes to disk asynchronously.
            editor.putString("firebase_id", firebaseId)
            editor.apply()
            targetActivityClass = MateActivity::class.java
            intent1 = Intent(context, MateActivity::class.java)
        } else if (type == "3") {
            val sharedPreferences = context.applicationContext.getSharedPreferences(
                "hullo_share",
                0
            )
            val editor = sharedPreferences.edit()
            editor.putString("firebase_id", firebaseId)
            editor.apply()
            targetActivityClass = MatchActivity::class.java
            intent1 = Intent(context, MatchActivity::class.java)
        } else {
            targetActivityClass = MainActivity::class.java
            intent1 = Intent(context, MainActivity::class.java)
        }
        // With CLEAR_TOP, if the target already runs in the task, the activities above it are
        // removed.
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // ONE_SHOT lets the tap fire only once; FLAG_IMMUTABLE is required on recent Android
        // versions when mutability is not stated.
        val flag = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getActivity(context, 0, intent1,flag)
        val mBuilder = NotificationBuilder(context.applicationContext, "noti_channel")
        mBuilder.setSmallIcon(R.drawable.logo_hullo)
        mBuilder.setAutoCancel(true)
        // The pattern alternates wait and vibrate in milliseconds: wait 1 s, vibrate 1 s, wait 1
        // s, vibrate 1 s, wait 1 s.
        mBuilder.setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
        // Together with the fixed id 0 below, a push that replaces a still-visible notification
        // updates it silently instead of alerting again.
        mBuilder.setOnlyAlertOnce(true)
        mBuilder.setContentIntent(pendingIntent)

        // Apply the layouts to the notification
        val contentView =
            RemoteViews(context.applicationContext.packageName, R.layout.layout_notification)
        contentView.setTextViewText(R.id.title, title)
        contentView.setTextViewText(R.id.message, message)
        contentView.setImageViewResource(R.id.icon, R.drawable.logo_hullo)
        mBuilder.setContent(contentView)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelName = context.getString(R.string.app_name)
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Creating a channel that already exists only updates its name; its importance stays as
        // first set.
        val mChannel = NotificationChannel("noti_channel", channelName, importance)
        mChannel.setShowBadge(false)
        notificationManager.createNotificationChannel(mChannel)
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.setClass(context.applicationContext, targetActivityClass)
        // Every call posts under id 0, so each new push replaces the previous one rather than
        // stacking.
        notificationManager.notify(0, mBuilder.build())
    }
}
