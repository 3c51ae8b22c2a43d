package me.melsavex.app.ui.videocall

import android.Manifest
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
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
import app.util.hide
import app.util.setOnClick
import app.util.show

class VideoCallActivity : BaseActivity() {

    /**
     * Uses NONE because the shown code reads it only from main-thread lifecycle callbacks.
     */
    val viewModel: VideoCallViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(VideoCallViewModel::class.java)
    }

    lateinit var binding: ActivityVideoCallBinding
    var callManager: w1? = null
    var callJob: Job? = null

    val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
        }
    }

    /**
     * Every exit path, including reject, errors and back navigation, comes through here, so the
     * ringtone is stopped in one place.
     */
    override fun finish() {
        super.finish()
        CallRingtone.stop()
        overridePendingTransition(0, R.anim.slide_out_right)
    }

    /**
     * The engine is created on first access, which is the enableVideo call in onCreate. It is
     * built with applicationContext so the engine does not hold a reference to this activity.
     */
    private val rtcEngineHolder: RtcEngine by lazy {
        val handler = object : IRtcEngineEventHandler() {

        }
        RtcEngine.create(
            applicationContext,
            getString(R.string.agora_app_id),
            handler
        )
    }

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
        WindowInsetsControllerCompat(win, win.decorView).hide(WindowInsetsCompat.Type.systemBars())
        val binding0 = ActivityVideoCallBinding.inflate(layoutInflater)
        binding = binding0
        CallRingtone.start(this, 1000)

        setContentView(binding0.root)
        rtcEngine.enableVideo()
        rtcEngine.setVideoEncoderConfiguration(
            VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
            )
        )
        val surfaceView = RtcEngine.CreateRendererView(baseContext)
        // Draws the local preview surface above other SurfaceViews in the window.
        surfaceView.setZOrderMediaOverlay(true)
        binding.flLocalVideo.addView(surfaceView)
        // Set up the local video preview.
        rtcEngine.setupLocalVideo(VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_FIT, 0))

        if (with(PermissionUtils) {
                this@VideoCallActivity.hasPermissions(
                    listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                )
            }
        ) {
            // Only a call already in CONNECTING joins at once. Any other state waits for
            // imgStartCall.
            if ((screen as ChannelInfo?)?.callType == CallState.CONNECTING) {
                joinChannel()
            }
        } else {
            permissionLauncher.launch(
                arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
            )
        }

        viewModel.callState.observe(this) { state ->
            updateCallState(state)
        }
        // The channel is left before navigating back so the engine stops sending media before the
        // activity closes.
        viewModel.callEvent.observe(this) {
            rtcEngine.leaveChannel()
            onBackPressedDispatcher.onBackPressed()
        }
        viewModel.callError.observe(this) {
            finish()

        }

        // A StateListDrawable returns the first entry whose states match, so the state_selected
        // entry must be added before the empty-state fallback. The same order applies to every
        // drawable below.
        val img_audio = StateListDrawable()
        img_audio.addState(
            intArrayOf(android.R.attr.state_selected),
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_micro_mute
            )?.let {
                // mutate() gives this drawable its own state, so the tint does not change other
                // users of the same resource drawable.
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
        // All toggles start unselected: mic on, speaker off, video on.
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

        binding.imgVideo.setOnClick {
            // The flag is flipped first so the engine receives the new value; selected means the
            // local video is muted.
            binding.imgVideo.isSelected = !binding.imgVideo.isSelected
            rtcEngine.muteLocalVideoStream(binding.imgVideo.isSelected)
        }
        binding.imgAudio.setOnClick {
            binding.imgAudio.isSelected = !binding.imgAudio.isSelected
            // Selected means the microphone is muted.
            rtcEngine.muteLocalAudioStream(binding.imgAudio.isSelected)
        }
        binding.imgCamera.setOnClick {
            binding.imgCamera.isSelected = !binding.imgCamera.isSelected
            // isSelected only changes the icon colours. switchCamera toggles whichever camera is
            // active, so the flag and the active camera are not tied to each other.
            rtcEngine.switchCamera()
        }
        binding.imgRejectCall.setOnClick {
            finish()
        }
        binding.imgRejectCallIncoming.setOnClick {
            finish()
        }
        binding.imgVolume.setOnClick {
            binding.imgVolume.isSelected = !binding.imgVolume.isSelected
            // Selected means the speakerphone is on.
            rtcEngine.setEnableSpeakerphone(binding.imgVolume.isSelected)
        }
        binding.imgStartCall.setOnClick {
            // The footer is switched to CONNECTING before joining, so the start button is hidden
            // right away.
            updateCallState(CallState.CONNECTING)
            joinChannel()
        }
        // Applies the initial state after the views and click handlers exist. A null screen or
        // callState leaves the layout as inflated.
        (screen as ChannelInfo?)?.callType?.let {
            updateCallState(it)
        }
    }

    fun joinChannel() {
        viewModel.fetchChannel(
            (screen as ChannelInfo?)?.channelId ?: "",
            (screen as ChannelInfo?)?.callerName
        )
        // joinChannel can run more than once, from the start button and from the permission
        // result. Cancelling the previous job keeps only one observeCallEvents collector running.
        callJob?.cancel()
        callJob = lifecycleScope.launch {
            viewModel.observeCallEvents(this@VideoCallActivity)
        }
        // The ringtone stops once joining begins. finish() also stops it on every other exit.
        CallRingtone.stop()
    }

    fun updateCallState(state: CallState) {
        // Any state other than CONNECTING shows the incoming footer with accept and reject
        // controls.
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
     * activity is started. The call is joined only if every requested permission was granted; on
     * any denial it stays unjoined and nothing else happens.
     */
    val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (permissions.values.all { it }) {
                joinChannel()
            }
        }


    override fun onDestroy() {
        super.onDestroy()
        // The channel is left before the engine is destroyed.
        rtcEngine.leaveChannel()
        RtcEngine.destroy()
    }
}
