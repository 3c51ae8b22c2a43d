/*
 * Full-screen voice call screen built on the Agora RTC engine. onCreate asks for the microphone
 * permission and starts the call at once when the screen's CallInfo is in the connecting state. It
 * then subscribes to the view model: a token triggers joinChannel, timer and counter values update
 * the label and the progress bar, and an event closes the screen. startCall requests the token and
 * runs a lifecycle-bound loop that ends the call after 180 seconds. When the other user joins, the
 * event handler switches to the call timer; when they leave, the screen finishes.
 */
package me.melsavex.app.ui.call

import alert.CallAlert
import android.Manifest
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import ui.base.BaseActivity
import app.call.CallInfo
import app.call.CallState
import app.call.CallViewModel
import app.call.ViewModelLambda
import app.call.callCounter
import app.call.callTimer
import app.call.hideProgress
import com.bumptech.glide.Glide
import me.melsavex.app.databinding.ActivityCallBinding
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.melsavex.app.R
import app.bridge2.PurchaseUtils
import kotlinx.coroutines.Job as w1
import app.ui.helpers.DateFormatter
import app.ui.helpers.PermissionUtils
import me.melsavex.common.model.main.AgoraToken
import app.util.colorDrawable
import app.util.hide
import app.util.loadImage
import app.util.setOnClick
import app.util.show

class CallActivity : BaseActivity() {

    // Resolved through Koin (its definition needs a context and the use case), as ViewModelLambda
    // kind 0 does for this screen.
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelLambda(this, 0).invoke() as CallViewModel
    }
    lateinit var binding: ActivityCallBinding
    /**
     * Holds the running timeout loop, so a repeated startCall cancels the previous loop instead of
     * running two.
     */
    var callJob: Job? = null
    var callService: w1? = null

    /**
     * Each callback is wrapped in runOnUiThread, so finish and the lifecycle coroutines are
     * started from the main thread.
     */
    val rtcEventHandler = object : IRtcEngineEventHandler() {
        // Any remote user going offline closes the screen, whatever the reason code.
        override fun onUserOffline(uid: Int, reason: Int) {
            runOnUiThread { finish() }
        }

        /** The other side is in: the ringing countdown and its progress bar go, the call timer runs. */
        override fun onUserJoined(uid: Int, elapsed: Int) {
            runOnUiThread {
                lifecycleScope.launch { hideProgress() }
                lifecycleScope.launch { callTimer() }
            }
        }
    }

    /**
     * This is registered as a property initialiser so it exists before the activity starts, as the
     * Activity Result API requires. A grant only starts the call for a connecting screen; an
     * incoming call waits for imgStartCall.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted && (screen as CallInfo?)?.callType == CallState.CONNECTING) {
            startCall()
        }
    }

    /**
     * Every exit path ends here, including the timeout, the remote hang-up and the view model's
     * event, so CallAlert.stop always runs. The screen then slides out to the right.
     */
    override fun finish() {
        super.finish()
        CallAlert.stop()
        overridePendingTransition(0, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PurchaseUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black_80))
        PurchaseUtils.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.black_80))
        val windowsInsetCompatController = WindowInsetsControllerCompat(window, window.decorView)
        // The system bars are hidden after their colours are set, which gives an immersive call
        // view.
        windowsInsetCompatController.hide(WindowInsetsCompat.Type.systemBars())
        binding = ActivityCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // CallAlert is started here and stopped in startCall and finish, so it stays on until the
        // call is placed or answered, or the screen closes.
        CallAlert.start(this, 1000)

        viewModel.apply {
            if (with(PermissionUtils) { this@CallActivity.hasPermissions(listOf(Manifest.permission.RECORD_AUDIO)) }) {
                val screen = screen as CallInfo?
                if (screen?.callType == CallState.CONNECTING) {
                    startCall()
                }
            } else {
                permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
            // Reading rtcEngine here creates the engine, so the view model holds it before any
            // token arrives.
            rtcEngine = this@CallActivity.rtcEngine
            // Every token emitted through state leads to a joinChannel call.
            state.observe(this@CallActivity) { token ->
                joinChannel(token)
            }
            timer.observe(this@CallActivity) { time ->
                val text = DateFormatter.format(time)
                binding.tvCallState.text = text
                if (text == "") {
                    updateCallState(CallState.CONNECTING)
                }
            }
            // For example, a count of 90 gives 90 / 180 × 100 = 50, so the bar is full at 180.
            counter.observe(this@CallActivity) { count ->
                binding.progressBar.progress = (count / 180f) * 100f
            }
            // Any value on event, whatever it carries, closes the screen.
            event.observe(this@CallActivity) {
                finish()
            }
        }

        // The selected state is added first because a StateListDrawable uses the first state that
        // matches, and the empty default matches everything. mutate keeps the tint from changing
        // other users of the same drawable.
        val disabledMic = StateListDrawable().apply {
            val state = intArrayOf(android.R.attr.state_selected)
            this.addState(
                state,
                ContextCompat.getDrawable(this@CallActivity, R.drawable.ic_micro_mute)
                    ?.apply { mutate().setTint(Color.BLACK) }
            )
            val defaultState = intArrayOf()
            this.addState(
                defaultState,
                ContextCompat.getDrawable(this@CallActivity, R.drawable.ic_micro)
                    ?.apply { mutate().setTint(Color.WHITE) }
            )
        }

        // Both states use the same volume icon and differ only by tint: black when selected, white
        // otherwise.
        val enabledMic = StateListDrawable().apply {
            val state = intArrayOf(android.R.attr.state_selected)
            this.addState(
                state,
                ContextCompat.getDrawable(this@CallActivity, R.drawable.ic_volume)
                    ?.apply { mutate().setTint(Color.BLACK) }
            )
            val defaultState = intArrayOf()
            this.addState(
                defaultState,
                ContextCompat.getDrawable(this@CallActivity, R.drawable.ic_volume)
                    ?.apply { mutate().setTint(Color.WHITE) }
            )
        }

        // Button backgrounds: the selected state gets the white_60 colour, the default state gets
        // black_20.
        val borderMic = StateListDrawable().apply {
            val state = intArrayOf(android.R.attr.state_selected)
            this.addState(
                state,
                this@CallActivity.colorDrawable(ContextCompat.getColor(this@CallActivity, R.color.white_60))
            )
            val defaultState = intArrayOf()
            this.addState(
                defaultState,
                this@CallActivity.colorDrawable(ContextCompat.getColor(this@CallActivity, R.color.black_20))
            )
        }

        val disabledBorderMic = StateListDrawable().apply {
            val state = intArrayOf(android.R.attr.state_selected)
            this.addState(
                state,
                this@CallActivity.colorDrawable(ContextCompat.getColor(this@CallActivity, R.color.white_60))
            )
            val defaultState = intArrayOf()
            this.addState(
                defaultState,
                this@CallActivity.colorDrawable(ContextCompat.getColor(this@CallActivity, R.color.black_20))
            )
        }

        binding.apply {
            imgAudio.setImageDrawable(disabledMic)
            imgAudio.background = borderMic
            imgAudio.isSelected = false

            imgVolume.setImageDrawable(enabledMic)
            imgVolume.background = disabledBorderMic
            imgVolume.isSelected = false

            imgAudio.setOnClick {
                // The selection flips first and the new value is passed on, so a selected
                // microphone button means the microphone is muted.
                imgAudio.isSelected = !imgAudio.isSelected
                viewModel.muteLocalAudio(imgAudio.isSelected)
            }

            imgRejectCall.setOnClick {
                viewModel.endCall()
            }

            imgRejectCallIncoming.setOnClick {
                viewModel.endCall()
            }

            imgVolume.setOnClick {
                // Same pattern as the microphone: a selected button means the speaker is muted.
                imgVolume.isSelected = !imgVolume.isSelected
                viewModel.muteLocalSpeaker(imgVolume.isSelected)
            }

            imgStartCall.setOnClick {
                // Answering an incoming call takes the same path as an outgoing one.
                startCall()
            }

            val info = screen as CallInfo?
            info?.avatar?.let { url ->
                imgAvatar.loadImage(Glide.with(this@CallActivity), url)
            }
            val text = screen as CallInfo?
            text?.name?.let { name ->
                tvName.text = name
            }
            binding.progressBar.progress = 0f

            // This chooses which footer is shown. Without a CallInfo or a call type, neither
            // footer is toggled here.
            val callType = screen as CallInfo?
            callType?.callType?.let { callType ->
                updateCallState(callType)
            }
        }
    }

    val rtcEngine: RtcEngine by lazy {
        RtcEngine.create(applicationContext, "YOUR_AGORA_APP_ID", rtcEventHandler)
    }

    /**
     * Any state other than CONNECTING is shown as an incoming call.
     */
    fun updateCallState(state: CallState) {
        if (state == CallState.CONNECTING) {
            binding.cslConnectingFooter.show()
            binding.cslIncomingFooter.hide()
            binding.tvCallState.text = getString(R.string.txt_connecting)
        } else {
            binding.cslConnectingFooter.hide()
            binding.cslIncomingFooter.show()
            binding.tvCallState.text = getString(R.string.txt_incoming_call)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The channel is left before the static RtcEngine.destroy releases the engine that the
        // lazy property created.
        rtcEngine.leaveChannel()
        RtcEngine.destroy()
    }

    /** Joins the call's channel with the server's token; the other side is heard from then on. */
    fun joinChannel(token: AgoraToken) {
        val options = ChannelMediaOptions().apply {
            autoSubscribeAudio = true
            clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
            channelProfile = 1
        }
        // A uid that does not parse as an Int is passed as 0, which Agora treats as a request to
        // assign one.
        rtcEngine.joinChannel(
            token.accessToken, (screen as CallInfo?)?.channelId ?: "",
            token.uid.toIntOrNull() ?: 0, options
        )
    }

    /**
     * Requests the token first; the view model answers through state, which joins the channel. It
     * then restarts the timeout and stops the alert.
     */
    fun startCall() {
        val screen = screen as CallInfo?
        val channelId = screen?.channelId ?: ""
        val note = (screen as CallInfo?)?.note
        viewModel.requestAgoraToken(channelId, note)
        callJob?.cancel()
        // The loop counts up to 180 one-second steps, about three minutes. It is bound to the
        // lifecycle and is cancelled when the activity is destroyed.
        // The counter fills the progress bar meanwhile; when no one has joined by the end, the
        // call is ended as a hang-up would.
        callJob = lifecycleScope.launch {
            launch { callCounter() }
            var time = 0
            while (true) {
                if (time >= 180) {
                    break
                }
                time++
                delay(1000)
            }
            // This is reached only after all 180 steps. A cancelled job leaves at delay and never
            // gets here.
            viewModel.endCall()
        }
        // Stopped right after the request, so the alert ends as soon as the call is placed or
        // answered.
        CallAlert.stop()
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }
}
