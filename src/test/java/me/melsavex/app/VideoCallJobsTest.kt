/*
 * Exercises the video-call screen from end to end: an incoming push handled by
 * FirebaseMessageReceiver, an outgoing call opened from a plain activity, and the camera and
 * microphone permission prompts. A second RtcEngine in the same channel acts as the other device.
 * Peer records what that engine's handler hears, so Anna's joins, leaves and video mutes are
 * checked from the far end, while call.rtcEngine shows what Anna's engine set up. Time-based
 * behaviour is driven by idling the main looper for virtual seconds, and await polls for
 * conditions that arrive asynchronously.
 */
package me.melsavex.app

import me.melsavex.app.AppHost.await
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.view.SurfaceView
import android.view.View
import app.call.CallState
import app.event.EventPayload
import app.ui.helpers.DateFormatter
import app.videocall.ui.ChannelInfo
import com.google.firebase.messaging.RemoteMessage
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import me.melsavex.app.service.firebase.FirebaseMessageReceiver
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.app.ui.videocall.VideoCallActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import com.bumptech.glide.d_2
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** J29: the video call, from an incoming video-call push to hanging up; its timeout, rejection and permission paths. */
@RunWith(RobolectricTestRunner::class)
class VideoCallJobsTest : FromStartTest() {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Destroys the engine state left by this test's calls and peers before the next test
        // creates its own.
        RtcEngine.destroy()
        // These are static flags, so they keep their values from one test to the next unless reset
        // here; the push test sets isForeground to true.
        MainApplication.isForeground = null
        // A call screen holds this while it lives; a new process starts without it.
        MainApplication.isAdShowing = false
    }

    /** The other side's device: an engine in the same channel, whose handler records what it hears. */
    private class Peer : IRtcEngineEventHandler() {
        /**
         * Entries are kept in arrival order, for example "joined 12" or "video off 12".
         */
        val heard = mutableListOf<String>()
        val engine: RtcEngine = RtcEngine.create(RuntimeEnvironment.getApplication(), "", this)
        fun join(channel: String) = engine.joinChannel("peer-token", channel, 777, ChannelMediaOptions())
        override fun onUserJoined(uid: Int, elapsed: Int) { heard += "joined $uid" }
        override fun onUserOffline(uid: Int, reason: Int) { heard += "offline $uid" }
        override fun onUserMuteVideo(uid: Int, muted: Boolean) { heard += "video ${if (muted) "off" else "on"} $uid" }
    }

    /** Anna signed in; returns her numeric id, the Agora uid of her token. */
    private fun signIn(): Int {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        // completeProfile 2 lets the launch reach MainActivity; the returned id is asserted
        // non-null.
        val profile = backend.users.byToken(token)!!.profile.apply { completeProfile = 2; photo = "anna.jpg" }
        AppHost.returningUser(token)
        return profile.id!!
    }


    /** Anna calls Bob on [channel] through the app's video-call opener, from a screen (as the chat's video-call button). */
    private fun callScreen(channel: String): VideoCallActivity {
        d_2.g0(Robolectric.buildActivity(Activity::class.java).setup().get(), channel, "uid-bob")
        // The started intent is taken from the application's queue and launched. The cast fails if
        // it is not the call screen.
        return AppHost.launch(shadowOf(app).nextStartedActivity) as VideoCallActivity
    }

    private fun grantCameraAndMicrophone() =
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    @Test
    fun `an incoming video-call push opens the call, which joins with a token, shows the other's video and hangs up`() {
        val annaUid = signIn()
        AppHost.setUpProviders()
        // The app is running on MainActivity before the push arrives.
        AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as MainActivity
        grantCameraAndMicrophone()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Bob calls: his device is already in the channel when Anna's push arrives.
        val bob = Peer().apply { join("room-1") }

        MainApplication.isForeground = true
        Robolectric.buildService(FirebaseMessageReceiver::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app@fcm.googleapis.com").setData(
                mapOf("type" to "7", "sender" to "uid-bob", "channel_id" to "room-1", "name" to "Bob", "avatar" to "", "video" to "1")
            ).build()
        )
        // Skips any other started activities until the call screen's intent; first() throws if
        // there is none.
        val intent = generateSequence { AppHost.nextStartedActivity() }.first { it.component?.className == VideoCallActivity::class.java.name }
        // The controller is kept so the test can pause, stop and destroy the screen at the end.
        val screen = Robolectric.buildActivity(VideoCallActivity::class.java, intent).setup()
        val call = screen.get()
        // Ringing: the incoming footer, nothing joined yet.
        assertEquals(View.VISIBLE, call.binding.cslIncomingFooter.visibility)
        assertEquals(app.getString(R.string.txt_incoming_call), call.binding.tvCallState.text)

        // Accept: the token comes from the server, the engine joins, Bob's video is set up.
        call.binding.imgStartCall.performClick()
        // Anna joins with her profile id as her Agora uid, which Bob hears as "joined <id>".
        await { "joined $annaUid" in bob.heard }
        assertEquals(annaUid.toString(), await { call.viewModel.token.value }.uid)
        assertEquals(app.getString(R.string.txt_connecting), call.binding.tvCallState.text)
        // The remote video is a SurfaceView added to flRemoteVideo, and the engine binds it to
        // Bob's uid 777.
        val remote = await { call.binding.flRemoteVideo.getChildAt(0) as SurfaceView }
        assertEquals(777, call.rtcEngine.remoteVideo.uid)
        assertEquals(remote, call.rtcEngine.remoteVideo.view)
        // The call's running time shows in the status line.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val elapsed = call.viewModel.elapsedSeconds.value!!
        assertTrue(elapsed >= 2)
        assertEquals(DateFormatter.format(elapsed), call.binding.tvStatus.text)

        // Video off and on again: Bob hears both; the camera switches; Bob's own video off hides his view.
        call.binding.imgVideo.performClick()
        // Two clicks turn video off and then back on, so Bob hears "off" and then "on", and Anna's
        // local video ends unmuted.
        call.binding.imgVideo.performClick()
        call.binding.imgCamera.performClick()
        // Bob muting his own video makes Anna's screen hide his view (GONE).
        bob.engine.muteLocalVideoStream(true)
        await { remote.visibility == View.GONE }
        assertEquals(listOf("video off $annaUid", "video on $annaUid"), bob.heard.filter { it.startsWith("video") })
        assertFalse(call.rtcEngine.localVideoMuted)
        assertEquals(1, call.rtcEngine.cameraSwitches)

        // Hang up: the screen closes; once it is gone Bob's device hears that Anna left.
        call.binding.imgRejectCall.performClick()
        // The screen is finishing at once, but Bob hears Anna leave only after the activity is
        // destroyed.
        assertTrue(call.isFinishing)
        screen.pause().stop().destroy()
        await { "offline $annaUid" in bob.heard }
    }

    @Test
    fun `an unanswered call ends after 40 seconds, a call the other side leaves shows rejected, and a denied camera joins nothing`() {
        signIn()
        grantCameraAndMicrophone()
        // Nobody answers: after 40 s of ringing the no-answer toast, then the screen closes.
        val unanswered = callScreen("room-2")
        // The token must arrive first so the ringing timer is running before the clock jumps 42 s,
        // past the 40 s limit.
        await { unanswered.viewModel.token.value }
        ShadowLooper.idleMainLooper(42, TimeUnit.SECONDS)
        assertEquals(app.getString(R.string.toast_no_pick_up), ShadowToast.getTextOfLatestToast())
        assertTrue(unanswered.isFinishing)

        // Bob answers, then leaves: the rejected text, and the screen closes; no no-answer toast follows.
        val bob = Peer()
        val left = callScreen("room-3")
        bob.join("room-3")
        await { left.binding.flRemoteVideo.getChildAt(0) }
        ShadowToast.reset()
        bob.engine.leaveChannel()
        await { left.binding.tvStatus.text == app.getString(R.string.txt_rejected) }
        ShadowLooper.idleMainLooper(45, TimeUnit.SECONDS)
        assertTrue(left.isFinishing)
        assertNull(ShadowToast.getTextOfLatestToast())

        // The camera denied: the screen asks for camera and microphone, and on the denial joins nothing.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val denied = callScreen("room-4")
        val request = shadowOf(denied).lastRequestedPermission
        // Both permissions are requested in this order, microphone first.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The result is delivered directly to the activity: microphone granted, camera denied.
        denied.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)
        )
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // No token was fetched, and the screen stays open after the denial.
        assertNull(denied.viewModel.token.value)
        assertFalse(denied.isFinishing)
    }

    @Test
    fun `an incoming call keeps ringing when camera and microphone are granted on asking, and joins once accepted`() {
        signIn()
        // Both permissions are denied at launch, so the incoming screen has to ask for them.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val call = AppHost.launch(EventPayload.videoCallIntent(app, ChannelInfo("room-5", null, CallState.INCOMING))) as VideoCallActivity
        val request = shadowOf(call).lastRequestedPermission
        // The shadow grants are set before the result is delivered, so any later permission check
        // also finds them granted.
        grantCameraAndMicrophone()
        call.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED)
        )
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Granting is no answer: nothing joined (no call job), the accept and reject controls still show.
        assertNull(call.callJob)
        assertEquals(View.VISIBLE, call.binding.cslIncomingFooter.visibility)
        call.binding.imgStartCall.performClick()
        // Accepting is what fetches the token.
        await { call.viewModel.token.value }
    }
}
