/*
 * Runs a one-to-one video call screen on top of an RtcEngine, from the ringing incoming-call state
 * through joining and until the other side leaves. onCreate builds the window, local preview and
 * control icons, then either joins at once or waits for the permission result. Engine callbacks
 * and view-model LiveData both feed back into this activity: joins, video mutes and departures
 * update the views, and state changes swap the footers. The activity shares its binding, engine
 * and view model with the helper classes it hands itself to. onDestroy leaves the channel and
 * destroys the engine.
 */
package me.melsavex.app.ui.videocall

import android.Manifest
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import ui.base.BaseActivity
import app.call.CallState
import app.bridge2.PurchaseUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.melsavex.app.R
import me.melsavex.app.databinding.ActivityVideoCallBinding
import kotlinx.coroutines.Job as w1
import alert.CallAlert as CallRingtone
import app.ui.helpers.PermissionUtils
import app.ui.helpers.ViewUtils
import app.videocall.ui.ChannelInfo
import app.videocall.ui.VideoCallViewModel
import app.call.ViewModelLambda
import app.videocall.ui.LazyInitializer
import app.videocall.ui.RemoteVideoOverlayUpdate
import app.videocall.ui.SetupRemoteVideo
import app.videocall.ui.ShowConnectingStatus
import app.videocall.ui.ShowRejectedAndFinish
import app.videocall.ui.VideoCallControlListener
import app.util.hide
import app.util.setOnClick
import app.util.show

class VideoCallActivity : BaseActivity() {

    /**
     * LazyThreadSafetyMode.NONE does no locking, so this must only be touched from the main
     * thread, as the observers and click handlers here do.
     */
    val viewModel: VideoCallViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelLambda(this, 14).invoke() as VideoCallViewModel
    }

    lateinit var binding: ActivityVideoCallBinding
    var callManager: w1? = null
    var callJob: Job? = null

    val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
        }
    }

    /**
     * The ringtone is stopped on every exit path that goes through finish, including the callError
     * observer, and the override gives no enter animation while the closing screen slides out to
     * the right.
     */
    override fun finish() {
        super.finish()
        CallRingtone.stop()
        overridePendingTransition(0, R.anim.slide_out_right)
    }

    /**
     * The engine's news, shown on this screen: joined (connecting), the other side joined (its
     * video set up), its video muted or back, and the other side gone (rejected, then closed).
     */
    val rtcEventHandler = object : IRtcEngineEventHandler() {
        // The engine calls these off the main thread, so each one hops to the UI thread with
        // runOnUiThread before launching the view work.
        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            runOnUiThread { with(ViewUtils) { launchCoroutine(ShowConnectingStatus(this@VideoCallActivity)) } }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            runOnUiThread { with(ViewUtils) { launchCoroutine(SetupRemoteVideo(this@VideoCallActivity, uid)) } }
        }

        override fun onUserMuteVideo(uid: Int, muted: Boolean) {
            runOnUiThread {
                with(ViewUtils) { launchCoroutine(RemoteVideoOverlayUpdate(this@VideoCallActivity, uid, muted)) }
            }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            runOnUiThread { with(ViewUtils) { launchCoroutine(ShowRejectedAndFinish(this@VideoCallActivity)) } }
        }
    }

    /**
     * The engine is created on first access, which is the enableVideo call in onCreate, with its
     * playback volumes at 10 (LazyInitializer).
     */
    private val rtcEngineHolder: RtcEngine by lazy {
        LazyInitializer(this, 0).invoke() as RtcEngine
    }

    /**
     * Public read-only view of the lazy engine, so helpers given this activity can reach the same
     * single instance.
     */
    val rtcEngine: RtcEngine
        get() = rtcEngineHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PurchaseUtils.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.black_80)
        )
        PurchaseUtils.setNavigationBarColor(
            this,
            ContextCompat.getColor(this, R.color.black_80)
        )
        val win = window
        // Hides both status and navigation bars for a full-screen call after their colors are set
        // above.
        WindowInsetsControllerCompat(win, win.decorView).hide(WindowInsetsCompat.Type.systemBars())
        val binding0 = ActivityVideoCallBinding.inflate(layoutInflater)
        binding = binding0
        // Ringing starts before any permission or join decision; joinChannel and finish are the
        // places here that stop it.
        CallRingtone.start(this, 1000)

        setContentView(binding0.root)
        // enableVideo must precede the encoder setup and local canvas below, since this first
        // access is what creates the engine.
        rtcEngine.enableVideo()
        // Fixes the outgoing stream at 640x360, 15 fps, standard bitrate, and portrait orientation
        // regardless of device rotation.
        rtcEngine.setVideoEncoderConfiguration(
            VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
            )
        )
        val surfaceView = RtcEngine.CreateRendererView(baseContext)
        // Marks the preview surface as a media overlay so it draws above the remote video surface
        // instead of being hidden behind it.
        surfaceView.setZOrderMediaOverlay(true)
        binding.flLocalVideo.addView(surfaceView)
        // Set up the local video preview.
        rtcEngine.setupLocalVideo(VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_FIT, 0))

        // With both permissions held, the call is joined only when its type is already CONNECTING;
        // an incoming call with permissions waits for the start button instead.
        if (with(PermissionUtils) {
                this@VideoCallActivity.hasPermissions(
                    listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                )
            }
        ) {
            if ((screen as ChannelInfo?)?.callType == CallState.CONNECTING) {
                joinChannel()
            }
        } else {
            // Without permissions nothing is joined here; the launcher's callback decides whether
            // to join once the user answers.
            permissionLauncher.launch(
                arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
            )
        }

        // Observers are registered before the initial updateCallState at the end, so both paths
        // drive the same footer logic.
        viewModel.callState.observe(this) { state ->
            updateCallState(state)
        }
        viewModel.callEvent.observe(this) {
            // Leaves the channel first so the engine stops sending before the back press closes
            // the screen.
            rtcEngine.leaveChannel()
            onBackPressedDispatcher.onBackPressed()
        }
        viewModel.callError.observe(this) {
            finish()

        }

        // In each StateListDrawable the selected state is added before the empty state, because
        // the first matching entry wins and an empty state set matches every view, so reversing
        // the order would make the selected look unreachable.
        val img_audio = StateListDrawable()
        img_audio.addState(
            intArrayOf(android.R.attr.state_selected),
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_micro_mute
            )?.let {
                // mutate gives this drawable its own state, so tinting it black does not also
                // recolor other drawables loaded from the same resource.
                it.mutate().setTint(android.graphics.Color.BLACK)
                it
            }
        )
        img_audio.addState(
            intArrayOf(),
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_micro
            )?.let {
                it.mutate().setTint(android.graphics.Color.WHITE)
                it
            }
        )
        val img_volume = StateListDrawable()
        // Both entries load ic_volume, so without mutate the black and white tints would share one
        // state and the last tint would win in both cases.
        img_volume.addState(
            intArrayOf(android.R.attr.state_selected),
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_volume
            )?.let {
                it.mutate().setTint(android.graphics.Color.BLACK)
                it
            }
        )
        img_volume.addState(
            intArrayOf(),
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_volume
            )?.let {
                it.mutate().setTint(android.graphics.Color.WHITE)
                it
            }
        )

        val img_video = StateListDrawable()
        img_video.addState(
            intArrayOf(android.R.attr.state_selected),
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_video_mute
            )?.let {
                it.mutate().setTint(android.graphics.Color.BLACK)
                it
            }
        )
        img_video.addState(
            intArrayOf(),
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_video
            )?.let {
                it.mutate().setTint(android.graphics.Color.WHITE)
                it
            }
        )
        val img_camera = StateListDrawable()
        img_camera.addState(
            intArrayOf(android.R.attr.state_selected),
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_camera
            )?.let {
                it.mutate().setTint(android.graphics.Color.BLACK)
                it
            }
        )
        img_camera.addState(
            intArrayOf(),
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_camera
            )?.let {
                it.mutate().setTint(android.graphics.Color.WHITE)
                it
            }
        )
        // Selected buttons get a light white_60 rounded background behind the black icon;
        // unselected ones get a dark black_20 background behind the white icon.
        val img_audio_bg = StateListDrawable()
        img_audio_bg.addState(
            intArrayOf(android.R.attr.state_selected),
            ViewUtils.roundedBackground(
                this,
                ContextCompat.getColor(this, R.color.white_60)
            )
        )
        img_audio_bg.addState(
            intArrayOf(),
            ViewUtils.roundedBackground(
                this, ContextCompat.getColor(this, R.color.black_20)
            )
        )
        val img_volume_bg = StateListDrawable()
        img_volume_bg.addState(
            intArrayOf(android.R.attr.state_selected),
            ViewUtils.roundedBackground(
                this,
                ContextCompat.getColor(this, R.color.white_60)
            )
        )
        img_volume_bg.addState(
            intArrayOf(),
            ViewUtils.roundedBackground(
                this, ContextCompat.getColor(this, R.color.black_20)
            )
        )
        val img_video_bg = StateListDrawable()
        img_video_bg.addState(
            intArrayOf(android.R.attr.state_selected),
            ViewUtils.roundedBackground(
                this,
                ContextCompat.getColor(this, R.color.white_60)
            )
        )
        img_video_bg.addState(
            intArrayOf(),
            ViewUtils.roundedBackground(
                this, ContextCompat.getColor(this, R.color.black_20)
            )
        )
        val img_camera_bg = StateListDrawable()
        img_camera_bg.addState(
            intArrayOf(android.R.attr.state_selected),
            ViewUtils.roundedBackground(
                this,
                ContextCompat.getColor(this, R.color.white_60)
            )
        )
        img_camera_bg.addState(
            intArrayOf(),
            ViewUtils.roundedBackground(
                this, ContextCompat.getColor(this, R.color.black_20)
            )
        )
        binding.imgAudio.setImageDrawable(img_audio)
        binding.imgAudio.background = img_audio_bg
        // Starting unselected shows the white icons on dark backgrounds until a control's listener
        // toggles isSelected.
        binding.imgAudio.isSelected = false

        binding.imgVolume.setImageDrawable(img_volume)
        binding.imgVolume.background = img_volume_bg
        binding.imgVolume.isSelected = false

        binding.imgVideo.setImageDrawable(img_video)
        binding.imgVideo.background = img_video_bg
        binding.imgVideo.isSelected = false

        binding.imgCamera.setImageDrawable(img_camera)
        binding.imgCamera.background = img_camera_bg
        binding.imgCamera.isSelected = false

        // One listener class serves every control (VideoCallControlListener): video, microphone,
        // camera switch, hang up, decline, speaker volume, and the start (accept) button, which
        // switches the footer to CONNECTING before joining.
        binding.imgVideo.setOnClick(VideoCallControlListener(this, 0))
        binding.imgAudio.setOnClick(VideoCallControlListener(this, 1))
        binding.imgCamera.setOnClick(VideoCallControlListener(this, 2))
        binding.imgRejectCall.setOnClick(VideoCallControlListener(this, 3))
        binding.imgRejectCallIncoming.setOnClick(VideoCallControlListener(this, 4))
        binding.imgVolume.setOnClick(VideoCallControlListener(this, 5))
        binding.imgStartCall.setOnClick(VideoCallControlListener(this, 6))
        (screen as ChannelInfo?)?.callType?.let {
            updateCallState(it)
        }
    }

    /**
     * Called from onCreate, the permission result and the start control, so it may run more than
     * once for one screen.
     */
    fun joinChannel() {
        // A missing screen gives an empty channel id and a null caller name, both passed on
        // unchanged.
        viewModel.fetchChannel(
            (screen as ChannelInfo?)?.channelId ?: "",
            (screen as ChannelInfo?)?.callerName
        )
        // Cancelling the previous job before relaunching keeps a repeated join from leaving two
        // collectors of call events running.
        callJob?.cancel()
        // lifecycleScope ties the collector to this activity, so it is cancelled when the activity
        // is destroyed.
        callJob = lifecycleScope.launch {
            viewModel.observeCallEvents(this@VideoCallActivity)
        }
        // Ringing ends as soon as the join is requested, not when the engine reports the join.
        CallRingtone.stop()
    }

    fun updateCallState(state: CallState) {
        // Only CONNECTING shows the connecting footer and text; every other state, for example the
        // initial incoming state, shows the incoming footer with the incoming-call text.
        binding.tvCallState.text = if (state != CallState.CONNECTING) {
            binding.cslConnectingFooter.hide()
            binding.cslIncomingFooter.show()
            getString(R.string.txt_incoming_call)
        } else {
            binding.cslConnectingFooter.show()
            binding.cslIncomingFooter.hide()
            getString(R.string.txt_connecting)
        }
    }

    /**
     * Registered as a property initializer because registerForActivityResult must run before the
     * activity is started. The call is joined only if every requested permission was granted and
     * the call is already in CONNECTING; otherwise it stays unjoined and nothing else happens.
     */
    val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (permissions.values.all { it } &&
                (screen as ChannelInfo?)?.callType == CallState.CONNECTING
            ) {
                // Reaching here means every requested permission was granted and the call type
                // reads CONNECTING when the result arrives.
                joinChannel()
            }
        }


    override fun onDestroy() {
        super.onDestroy()
        // Leaving before the static destroy lets the engine exit the channel while it still
        // exists; afterwards the engine from this activity must not be used again.
        rtcEngine.leaveChannel()
        RtcEngine.destroy()
    }
}
