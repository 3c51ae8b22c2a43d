/*
 * Runs the application class under Robolectric with native graphics and checks two paths. In the
 * first, ON_START events on the process lifecycle, sent while the main screen is current, load an
 * app-open ad and then replace it. In the second, data-only pushes are handed straight to the
 * messaging service. Their outcome is read back from the shadowed notification manager, the
 * started activities and shared preferences. tearDown clears the static foreground flag and stops
 * Koin, so neither carries over into the next test.
 */
package me.melsavex.app

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import org.robolectric.RuntimeEnvironment
import ads.AppOpenAdManager
import consent.ConsentManager
import com.google.firebase.messaging.RemoteMessage
import me.melsavex.app.service.firebase.FirebaseMessageReceiver
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.app.ui.match.MatchActivity
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * J04 (app-open ads) and J05 (pushes), through MainApplication and the messaging service; bitmaps are
 * decoded as on a device.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdsAndPushTest {
    companion object {
        /**
         * Installs AppHost's default exception handler once, before the first test of the class
         * runs.
         */
        @JvmStatic
        @BeforeClass
        fun installHost() = AppHost.installDefaultExceptionHandler()
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        MainApplication.isForeground = null
        stopKoin()
    }

    /** A push as the messaging service receives it, with notifications allowed by the user. */
    private fun push(vararg data: Pair<String, String>) {
        // The permission is granted before each push, so posting notifications is allowed on API
        // levels that require it at runtime.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // Each push gets a fresh service instance created through its lifecycle, so onCreate has
        // run before onMessageReceived.
        val receiver = Robolectric.buildService(FirebaseMessageReceiver::class.java).create().get()
        receiver.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(*data)).build())
        // Idling runs whatever the service posted to the main looper before the test inspects
        // notifications, activities or preferences.
        ShadowLooper.idleMainLooper()
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun `coming back to the main screen loads an app-open ad, and the next return shows it and loads another`() {
        val application = app as MainApplication
        // The manager is a private field of the application, read by reflection so the test can
        // see which ad it holds.
        val manager = MainApplication::class.java.getDeclaredField("appOpenAdManager")
            .apply { isAccessible = true }.get(application) as AppOpenAdManager
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        // The main screen gathers the user's consent first (UMP), as MainActivity does.
        ConsentManager.getInstance(app).gatherConsent(main) { }
        // Lets the consent callbacks posted to the main looper finish before the lifecycle events
        // are sent.
        ShadowLooper.idleMainLooper()
        // The activity is only built, not created, so the test marks it as current itself before
        // sending ON_START.
        application.currentActivity = main
        val owner = ProcessLifecycleOwner.get()

        application.onStateChanged(owner, Lifecycle.Event.ON_START)
        ShadowLooper.idleMainLooper()
        // After the first ON_START the manager held no ad before, so the ad it holds now is one it
        // loaded.
        val first = manager.ad
        assertNotNull(first)

        application.onStateChanged(owner, Lifecycle.Event.ON_START)
        ShadowLooper.idleMainLooper()
        assertNotNull(manager.ad)
        // After the second ON_START the held ad is a different instance and showing reads false
        // once the looper has idled.
        assertNotSame(first, manager.ad)
        assertEquals(false, manager.showing)
    }

    @Test
    fun `a chat push posts a message notification on the chat channel`() {
        // Type 2 is a chat message. Besides the notification, handling it leaves is_use_app_lock
        // set to true in the hullo_share preferences.
        push("type" to "2", "sender" to "uid-bob", "conversation_id" to "g1", "name" to "Bob", "messaging" to "Hi", "avatar" to "")
        val notification = notifications().single()
        assertEquals("chat_channel", notification.channelId)
        assertTrue(app.getSharedPreferences("hullo_share", Context.MODE_PRIVATE).getBoolean("is_use_app_lock", false))
    }

    @Test
    fun `a match push opens the match screen for its sender`() {
        // Type 3 is a match. The service starts MatchActivity itself and saves the sender's uid
        // under firebase_id.
        push("type" to "3", "sender" to "uid-bob", "title" to "It's a match", "body" to "Bob likes you too")
        assertEquals(MatchActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("uid-bob", app.getSharedPreferences("hullo_share", Context.MODE_PRIVATE).getString("firebase_id", null))
    }

    @Test
    fun `a call push in the background posts the incoming-call notification once`() {
        // Marks the app as in the background before the call pushes arrive.
        MainApplication.isForeground = false
        push("type" to "7", "sender" to "uid-bob", "channel_id" to "room-1", "name" to "Bob", "avatar" to "", "video" to "0")
        push("type" to "7", "sender" to "uid-bob", "channel_id" to "room-2", "name" to "Bob", "avatar" to "", "video" to "0")
        // After two call pushes on different channels, exactly one notification exists. It is the
        // one under id 1000, on the incoming_call channel.
        val call = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1000)
        assertNotNull(call)
        assertEquals("incoming_call", call.channelId)
        assertEquals(1, notifications().size)
    }
}
