/*
 * Runs end-to-end tests of the voice call screen against the backend replacement that
 * FromStartTest provides. A call placed from a chat shows up in the server's token and push
 * records. The push is then replayed on this same device, now signed in as the callee. Both
 * screens are driven through accepting, the timer, mute, speaker and hanging up. The other tests
 * cover the 180-second ringing limit, an incoming call declined without asking for a token, and a
 * refused microphone.
 */
package me.melsavex.app

import me.melsavex.app.AppHost.await
import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import app.call.CallInfo
import app.call.CallState
import app.event.EventPayload
import com.bumptech.glide.d_2
import com.google.firebase.messaging.RemoteMessage
import me.melsavex.app.service.firebase.FirebaseMessageReceiver
import me.melsavex.app.ui.call.CallActivity
import me.melsavex.app.ui.chat.ChatActivity
import me.melsavex.app.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** J28: the voice call screen, opened from a chat and from an incoming-call push. */
@RunWith(RobolectricTestRunner::class)
class CallJobsTest : FromStartTest() {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Cleared after each test because deliver sets this static flag to true.
        MainApplication.isForeground = null
    }

    /** Signs Anna in, with Bob stored too; returns Bob's token. */
    private fun signIn(): String {
        val token = backend.addUser("Anna", uid = "uid-anna")
        backend.users.byToken(token)!!.profile.completeProfile = 2
        // Saves the caller's token as the device's session; the second user is only stored on the
        // server, and its token is returned.
        AppHost.returningUser(token)
        return backend.addUser("Bob", uid = "uid-bob")
    }


    private fun started(type: Class<*>): Intent {
        // Takes started intents in order, skipping other activities, until one of the wanted type
        // appears. Running out fails the test with that type's name.
        while (true) {
            val intent = AppHost.nextStartedActivity() ?: throw AssertionError("${type.simpleName} not started")
            if (intent.component?.className == type.name) return intent
        }
    }

    /** A push as this device's messaging service receives it, the app in the foreground. */
    private fun deliver(data: Map<String, String>) {
        // Puts the app in the foreground; the tests then expect the service to have started a call
        // screen.
        MainApplication.isForeground = true
        val receiver = Robolectric.buildService(FirebaseMessageReceiver::class.java).create().get()
        receiver.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(data).build())
        ShadowLooper.idleMainLooper()
    }

    private fun CallActivity.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun `a call from the chat rings the other side, who accepts, and the timer runs until the caller hangs up`() {
        val bobToken = signIn()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        AppHost.setUpProviders()
        // maxScreens = 1 stops after the first screen, which the cast requires to be the main
        // screen.
        val main = AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as MainActivity
        // Waits until the main screen has loaded the signed-in user before a chat is opened.
        await { main.user }
        d_2.W(main, "uid-bob", "Bob", "", "uid-anna_uid-bob", null)
        val chat = AppHost.launch(started(ChatActivity::class.java)) as ChatActivity

        // The chat's call button, once the microphone is allowed (ChatResultListener kind 2).
        d_2.V(chat, chat.viewModel.selectedUserId.value + chat.callInfo?.peerId, "Bob", "", chat.callInfo?.peerId)
        val caller = AppHost.launch(started(CallActivity::class.java)) as CallActivity
        // The channel name is the two uids concatenated as in the call above: "uid-anna" +
        // "uid-bob" gives "uid-annauid-bob". The caller's uid asks for that first token.
        val token = await { backend.calls.tokens.singleOrNull() }
        assertEquals("uid-annauid-bob" to "uid-anna", token.channel to token.userUid)
        // Until the peer joins, the caller sees the connecting footer.
        assertTrue(caller.shows(R.id.csl_connecting_footer))

        // The server rang Bob; his device (here the same process, signed in as Bob) shows the call.
        val push = backend.calls.pushes.single()
        // The server sent exactly one push, addressed to the peer's uid, with video set to "0".
        assertEquals("uid-bob" to "0", push.receiverUid to push.data["video"])
        // This same process now acts as the callee, so its session is switched to the callee's
        // token before the push is replayed.
        AppHost.returningUser(bobToken)
        MainApplication.isAdShowing = false
        deliver(push.data)
        val callee = AppHost.launch(started(CallActivity::class.java)) as CallActivity
        assertTrue(callee.shows(R.id.csl_incoming_footer))
        callee.findViewById<View>(R.id.img_start_call).performClick()
        // Accepting asks the server for the callee's token, which becomes the second entry in the
        // token list.
        assertEquals("uid-bob", await { backend.calls.tokens.getOrNull(1) }.userUid)

        // Both are in the channel: the ringing countdown is gone and the timer counts.
        await { caller.viewModel.timer.value?.takeIf { it >= 2 } }
        assertEquals(View.GONE, caller.binding.progressBar.visibility)
        assertEquals(null, caller.callJob)
        // The label reads mm:ss, so 2 to 9 seconds shows 00:02 to 00:09.
        assertTrue(caller.binding.tvCallState.text.matches(Regex("00:0[2-9]")))

        caller.findViewById<View>(R.id.img_audio).performClick()
        caller.findViewById<View>(R.id.img_volume).performClick()
        // One click on each button turns local audio mute on and the speakerphone on.
        assertTrue(caller.rtcEngine.localAudioMuted && caller.rtcEngine.speakerphoneEnabled)

        // The caller hangs up; the callee hears it through the channel and closes too.
        caller.findViewById<View>(R.id.img_reject_call).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(caller.isFinishing && callee.isFinishing)
    }

    @Test
    fun `an unanswered call ends after 180 s, and a declined incoming call closes without a token`() {
        signIn()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Builds the caller's screen directly in the CONNECTING state, without going through a
        // chat.
        val intent = EventPayload.callIntent(app, CallInfo("uid-annauid-bob", "Bob", "", "uid-bob", CallState.CONNECTING))
        val caller = AppHost.launch(intent) as CallActivity
        await { backend.calls.tokens.singleOrNull() }
        // Advancing the looper by 179 s leaves the ringing countdown short of its limit. The
        // counter is at least 178 and the screen is still open.
        ShadowLooper.idleMainLooper(179, TimeUnit.SECONDS)
        assertFalse(caller.isFinishing)
        assertTrue(caller.viewModel.counter.value!! >= 178)
        // Two more seconds take the total past 180 s, and the unanswered call closes the screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(caller.isFinishing)

        // An incoming call (the app's start on a push), ringing; the callee declines.
        MainApplication.isAdShowing = false

        deliver(mapOf("type" to "7", "sender" to "uid-bob", "channel_id" to "room-2", "name" to "Bob", "avatar" to "", "video" to "0"))
        val callee = AppHost.launch(started(CallActivity::class.java)) as CallActivity
        // A ringing incoming call labels its state with txt_incoming_call.
        assertEquals(app.getString(R.string.txt_incoming_call), callee.binding.tvCallState.text.toString())
        callee.findViewById<View>(R.id.img_reject_call_incoming).performClick()
        assertTrue(callee.isFinishing)
        // Only the caller's token from the first half exists, so declining asked for none.
        assertEquals(1, backend.calls.tokens.size)
    }

    @Test
    fun `with the microphone refused the call screen stays without starting the call`() {
        signIn()
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val intent = EventPayload.callIntent(app, CallInfo("uid-annauid-bob", "Bob", "", "uid-bob", CallState.CONNECTING))
        val caller = AppHost.launch(intent) as CallActivity
        // On start the screen asks for RECORD_AUDIO alone, and the test answers that request with
        // a denial.
        val request = shadowOf(caller).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        caller.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Two seconds of looper time, a real 300 ms sleep and another idle give delayed and
        // background work a chance to run before the checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        // With no token requested and the screen still open on its connecting footer, a refused
        // microphone leaves the call unstarted.
        assertTrue(backend.calls.tokens.isEmpty())
        assertFalse(caller.isFinishing)
        assertTrue(caller.shows(R.id.csl_connecting_footer))
    }
}
