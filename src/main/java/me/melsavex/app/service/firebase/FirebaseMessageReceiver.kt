/*
 * Handles incoming push data messages and branches on the "type" field, and only when a "sender"
 * field is present. Type "2" builds a grouped chat notification per sender and keeps the growing
 * message list in NotificationHelper.activeNotifications. Types "3" and "6" post a notification,
 * save the sender id in the shared preferences, and open a match or mate screen. Type "7" starts
 * the default ringtone and then either opens the call screen directly when the app is in the
 * foreground, or posts a full-screen ringing notification under the fixed id 1000 with accept and
 * decline buttons.
 */
package me.melsavex.app.service.firebase

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.provider.Settings
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.action.ActionParcelable
import app.action.ActionType
import app.call.CallInfo
import app.call.CallState
import app.chat.GroupPeer
import app.event.EventPayload
import app.notification.NotificationHelper
import app.ui.helpers.ViewUtils
import app.videocall.ui.ChannelInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.random.Random
import me.melsavex.app.MainApplication
import me.melsavex.app.R
import me.melsavex.app.ui.chat.ChatActivity
import me.melsavex.app.ui.match.MatchActivity
import me.melsavex.app.ui.mate.MateActivity
import me.melsavex.app.ui.openpush.OpenPushActivity

class FirebaseMessageReceiver : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data

        data.isEmpty()

        // This write runs before any type check, so every incoming push sets is_use_app_lock to
        // true, even one that is later ignored.
        val preferencesShare = applicationContext.getSharedPreferences("hullo_share", Context.MODE_PRIVATE)
        val editor = preferencesShare.edit()
        editor.putBoolean("is_use_app_lock", true)
        editor.apply()

        val type = data["type"]
        val senderId = data["sender"]

        // Only a message with a sender and type exactly "2" takes the group-chat path. A message
        // with a sender but another type falls to the when below. A message with no sender does
        // nothing beyond the preference write.
        if (senderId != null && type == "2") {
            // GROUP MESSAGE
            val roomId = data["conversation_id"] ?: ""
            // The push is dropped only when the user is already in this same group and the app is
            // in the foreground. A null isForeground counts as background, so the notification is
            // shown.
            if (NotificationHelper.currentGroupId == roomId && MainApplication.isForeground == true) return
            val name = data["name"] ?: ""
            val messaging = data["messaging"] ?: ""
            val sender = data["sender"] ?: ""
            val avatar = data["avatar"] ?: ""

            try {
                val intent = Intent(
                    this,
                    ChatActivity::class.java
                )
                EventPayload.putScreen(
                    intent,
                    GroupPeer(
                        peerId = sender,
                        name = name,
                        avatar = avatar,
                        groupId = roomId,
                        note = null
                    )
                )
                // NEW_TASK is needed because the intent starts from a service context. CLEAR_TOP
                // reuses an existing ChatActivity instead of stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val notificationId = NotificationHelper.hashId(sender)
                // The notification id is the request code, so each sender's notification keeps its
                // own PendingIntent, and a newer push from that sender updates its group.
                val pendingIntent = PendingIntent.getActivity(
                    this,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // isActive tells whether the sender's notification is still on screen, which
                // decides whether its messages keep accumulating or start over.
                val isActive = NotificationHelper.isNotificationActive(this, notificationId)

                NotificationHelper.activeNotifications.run {
                    // Example: pushes "a" then "b" while the notification stays visible give the
                    // list ["a","b"]. If the user dismisses it and "c" arrives, the stale list is
                    // dropped and becomes ["c"].
                    if (isActive) {
                        this[notificationId] = this[notificationId].orEmpty().plus(messaging)
                    } else {
                        remove(notificationId)
                        this[notificationId] = listOf(messaging)
                    }
                }

                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val id = getString(R.string.app_name)
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channelId = "chat_channel"
                // The channel is created on every push. Android treats a repeat create with the
                // same id as an update of the existing channel, so the importance set the first
                // time stays.
                val mChannel = NotificationChannel(channelId, id, importance).apply {
                    setShowBadge(true)
                }
                notificationManager.createNotificationChannel(mChannel)

                val builder = NotificationCompat.Builder(this, "chat_channel")
                    .setSmallIcon(R.drawable.logo_hullo)
                    .setContentIntent(pendingIntent)
                    .setStyle(NotificationCompat.DecoratedCustomViewStyle())

                var avatarBitmap: Bitmap? = null
                // onMessageReceived runs off the main thread, so the blocking submit().get() is
                // allowed here. Any load failure is swallowed and leaves avatarBitmap null, so the
                // default avatar is used below.
                try {
                    avatarBitmap =
                        Glide.with(this).asBitmap().load(avatar)
                            .override(with(ViewUtils) { getContextDimension(R.dimen.icon_pretty_large) }.toInt())
                            .downsample(DownsampleStrategy.AT_LEAST)
                            .submit()
                            .get()
                } catch (_: Exception) {
                }

                val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_avatar_default)

                // The collapsed view shows only the message that just arrived.
                builder.setCustomContentView(
                    NotificationHelper.buildChatNotification(
                        this,
                        name,
                        with(ViewUtils) { (avatarBitmap ?: bitmap).toCircleBitmap() },
                        listOf(messaging)
                    )
                )
                // The expanded view shows the whole stored list reversed, newest first: ["a","b"]
                // appears as b then a, and setNumber reports 2.
                builder.setCustomBigContentView(
                    NotificationHelper.buildChatNotification(
                        this,
                        name,
                        with(ViewUtils) { (avatarBitmap ?: bitmap).toCircleBitmap() },
                        NotificationHelper.activeNotifications[notificationId].orEmpty().reversed()
                    )
                )
                    .setAutoCancel(true)
                    .setCategory("msg")
                    .setNumber(NotificationHelper.activeNotifications[notificationId].orEmpty().size)
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                // The notification is posted only when POST_NOTIFICATIONS is granted. Otherwise
                // the built notification is discarded, while the stored message list has already
                // been updated.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                } else {
                    notificationManager.notify(
                        notificationId,
                        builder.build()
                    )
                }
            } catch (e: Exception) {
                // Any failure while building the notification skips it for this push. The
                // exception is not rethrown.
                e.printStackTrace()
            }
        } else if (senderId != null) {
            when (type) {
                "3", "6" -> {
                    // NotificationHelper.showNotification gets the raw title and body, which can
                    // be null when the push omits them.
                    NotificationHelper.showNotification(
                        context = this,
                        title = data["title"],
                        message = data["body"],
                        type = type,
                        firebaseId = senderId
                    )
                    val activity = applicationContext
                    val screenClass = when (type) {
                        "3" -> MatchActivity::class.java
                        "6" -> MateActivity::class.java
                        else -> null
                    }
                    val startActivity = Intent(activity, screenClass)
                    // NEW_TASK is required to start an activity from the service's application
                    // context.
                    startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    val preferences = applicationContext.getSharedPreferences(
                        "hullo_share",
                        Context.MODE_PRIVATE
                    )

                    // The sender id is stored under firebase_id in the same "hullo_share"
                    // preferences as the app-lock flag, where the opened screen can read it.
                    val editor = preferences.edit()
                    editor.putString("firebase_id", senderId)
                    editor.apply()
                    startActivity(startActivity)
                    (activity as? Activity)?.overridePendingTransition(R.anim.slide_in_up, 0)
                }

                "7" -> {
                    // 1000 is the fixed id of the incoming-call notification posted below. While
                    // one is still showing, a new call push is ignored. The push is also ignored
                    // while an ad is showing.
                    if (!NotificationHelper.isNotificationActive(this, 1000)) {
                        if (!MainApplication.isAdShowing) {
                            val roomId = data["channel_id"] ?: ""
                            val name = data["name"] ?: ""
                            val avatar = data["avatar"] ?: ""
                            val videoCall = data["video"] ?: ""
                            // Only the exact value "1" means video. A missing or any other value
                            // gives a voice call.
                            val video = videoCall == "1"

                            // The first intent opens the call screen in INCOMING state for
                            // ringing. The second opens it in CONNECTING state and is the target
                            // of the accept button.
                            val intentMatch: Pair<Intent, Intent> = if (video) {
                                val channelInfo = ChannelInfo(roomId, null, CallState.INCOMING)
                                Pair(
                                    first = EventPayload.videoCallIntent(this, channelInfo),
                                    second = EventPayload.videoCallIntent(
                                        this,
                                        channelInfo.withState(CallState.CONNECTING)
                                    )
                                )
                            } else {
                                val callInfo = CallInfo(roomId, name, avatar, null, CallState.INCOMING)
                                Pair(
                                    first = EventPayload.callIntent(this, callInfo),
                                    second = EventPayload.callIntent(
                                        this,
                                        callInfo.withState(CallState.CONNECTING)
                                    )
                                )
                            }

                            val intent = intentMatch.first
                            val intentConnect = intentMatch.second

                            intent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            )
                            intentConnect.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            )

                            try {
                                val alert =
                                    Settings.System.DEFAULT_RINGTONE_URI
                                // MediaPlayer.create can return null, hence the safe call. The
                                // player is kept in NotificationHelper.player, where other code
                                // can reach it to stop the ringtone. Failures only skip the sound.
                                val player = MediaPlayer.create(applicationContext, alert)
                                NotificationHelper.player = player
                                player?.start()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // In the foreground the ringing screen opens directly and no
                            // notification is posted. In the background (including a null
                            // isForeground) the full-screen notification is built instead.
                            if (MainApplication.isForeground == true) {
                                startActivity(intent)
                            } else {
                                // Decline goes through OpenPushActivity with a DECLINE_CALL action
                                // instead of opening the call screen.
                                val declineIntent = Intent(this, OpenPushActivity::class.java)
                                EventPayload.putScreen(
                                    declineIntent,
                                    ActionParcelable(
                                        ActionType.DECLINE_CALL
                                    )
                                )
                                declineIntent.setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                )

                                // Each PendingIntent gets its own random request code in 0..999.
                                // Extras do not count when Android matches PendingIntents, so
                                // distinct codes keep the ringing and accept intents apart when
                                // they target the same screen.
                                val fullScreenPendingIntent = PendingIntent.getActivity(
                                    this, Random.nextInt(1000), intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                )

                                val pendingIntentAccept = PendingIntent.getActivity(
                                    this, Random.nextInt(1000),
                                    intentConnect,
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                )

                                val pendingIntentDecline = PendingIntent.getActivity(
                                    this,
                                    Random.nextInt(1000),
                                    declineIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                )

                                // A failed avatar load falls back to the bundled default avatar,
                                // so the notification always has an image.
                                val loadedBitmap = try {
                                    Glide.with(this).asBitmap()
                                        .load(avatar)
                                        .override(with(ViewUtils) { getContextDimension(R.dimen.icon_pretty_large) }.toInt())
                                        .downsample(DownsampleStrategy.AT_LEAST)
                                        .submit().get()
                                } catch (e: Exception) {
                                    BitmapFactory.decodeResource(resources, R.drawable.ic_avatar_default)
                                }
                                val avatarBitmap = with(ViewUtils) { loadedBitmap.toCircleBitmap() }

                                // The custom calling_notification layout carries the caller name,
                                // the call-kind text, the circular avatar, and the accept and
                                // decline click targets.
                                val remoteViews = RemoteViews(
                                    this.applicationContext.packageName, R.layout.calling_notification
                                )
                                remoteViews.setTextViewText(R.id.tv_name, name)
                                remoteViews.setTextViewText(
                                    R.id.tv_incoming_call,
                                    getString(if (video) R.string.txt_incoming_video_call else R.string.txt_incoming_call)
                                )
                                remoteViews.setImageViewBitmap(R.id.img_avatar, avatarBitmap)
                                remoteViews.setOnClickPendingIntent(R.id.tv_accept, pendingIntentAccept)
                                remoteViews.setOnClickPendingIntent(R.id.tv_decline, pendingIntentDecline)

                                // The full-screen intent with maximum priority lets the ringing
                                // screen appear over the current screen. setOngoing keeps the user
                                // from swiping the call away.
                                val builder = NotificationCompat.Builder(this, "incoming_call")
                                    .setSmallIcon(R.drawable.logo_hullo)
                                    .setContentIntent(fullScreenPendingIntent)
                                    .setContent(remoteViews)
                                    .setFullScreenIntent(fullScreenPendingIntent, true)
                                    .setOngoing(true)
                                    .setAutoCancel(true)
                                    .setPriority(NotificationCompat.PRIORITY_MAX)

                                // A separate "incoming_call" channel at high importance, without a
                                // badge, keeps call alerts apart from chat_channel.
                                val channel = NotificationChannel(
                                    "incoming_call",
                                    getString(R.string.app_name),
                                    NotificationManager.IMPORTANCE_HIGH
                                )
                                channel.setShowBadge(false)

                                val notificationBuilder = NotificationManagerCompat.from(this)
                                notificationBuilder.createNotificationChannel(channel)

                                if (ContextCompat.checkSelfPermission(
                                        this,
                                        Manifest.permission.POST_NOTIFICATIONS
                                    ) !=
                                    PackageManager.PERMISSION_GRANTED
                                ) {
                                } else {
                                    // Posting under the same fixed id 1000 that the check above
                                    // reads is what stops a second call notification while this
                                    // one is up.
                                    notificationBuilder.notify(
                                        null,
                                        1000,
                                        builder.build()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the default behavior runs here; nothing in this class stores or sends the new token.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}
