package app.videocall.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.call.CallState
import app.call.ObserverAdapter
import kotlinx.coroutines.launch
import me.melsavex.app.ui.videocall.VideoCallActivity
import app.auth.AuthCoordinator
import me.melsavex.common.model.main.AgoraToken

class VideoCallViewModel(context: Context, val callUseCase: AuthCoordinator) :
    ViewModel() {
    /**
     * Each mutable holder is paired with a read-only LiveData view. The tickers and token fetch
     * write to the mutable ones, so observers should read the views.
     */
    val tokenMutable = MutableLiveData<AgoraToken>()
    val token = tokenMutable as LiveData<AgoraToken>
    val elapsedSecondsMutable = MutableLiveData<Long>()
    val elapsedSeconds = elapsedSecondsMutable as LiveData<Long>
    val ticksMutable = MutableLiveData<Int>()
    val ticks = ticksMutable as LiveData<Int>

    /** The screen's state, the end of the call, and a failed call, as the screen shows them. */
    val callStateMutable = MutableLiveData<CallState>()
    val callState = callStateMutable as LiveData<CallState>
    val callEventMutable = MutableLiveData<Any>()
    val callEvent = callEventMutable as LiveData<Any>
    val callErrorMutable = MutableLiveData<Any>()
    val callError = callErrorMutable as LiveData<Any>

    /** Asks the server for a video-call token for the channel; it arrives through token. */
    fun fetchChannel(channelId: String, displayName: String?) {
        viewModelScope.launch { fetchToken(this@VideoCallViewModel, channelId, displayName) }
    }

    /**
     * While the call waits to be picked up: the token joins the channel, the elapsed time is
     * shown, and the ring count ends the call unanswered at 40. Runs until the caller's job is
     * cancelled.
     */
    suspend fun observeCallEvents(activity: VideoCallActivity) {
        token.observe(activity, ObserverAdapter(0, CallEventHandler(activity, 0)))
        elapsedSeconds.observe(activity, ObserverAdapter(1, CallEventHandler(activity, 1)))
        ticks.observe(activity, ObserverAdapter(2, CallEventHandler(activity, 2)))
        runCallCounterTicker(activity)
    }
}
