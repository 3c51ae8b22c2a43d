package app.call

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.agora.rtc2.RtcEngine
import kotlinx.coroutines.launch
import app.auth.AuthCoordinator
import app.util.Event
import me.melsavex.common.model.main.AgoraToken

/**
 * Each LiveData is exposed read-only while its mutable twin is public for the call coroutines to
 * write.
 */
class CallViewModel(context: Context, val useCase: AuthCoordinator) : ViewModel() {
    val stateMutable = MutableLiveData<AgoraToken>()
    val state: LiveData<AgoraToken> = stateMutable
    val timerMutable = MutableLiveData<Long>()
    val timer: LiveData<Long> = timerMutable
    val counterMutable = MutableLiveData<Int>()
    val counter: LiveData<Int> = counterMutable
    val eventMutable = MutableLiveData<Event<Any>>()
    val event: LiveData<Event<Any>> = eventMutable

    /** The screen's engine, handed over by CallActivity; the audio controls act on it. */
    var rtcEngine: RtcEngine? = null

    /** Asks the server for a token for the channel; it arrives through state, an error through event. */
    fun requestAgoraToken(channelId: String, receiverId: String?) {
        viewModelScope.launch { fetchAgoraToken(this@CallViewModel, channelId, receiverId ?: "") }
    }

    fun muteLocalAudio(muted: Boolean) {
        rtcEngine?.muteLocalAudioStream(muted)
    }

    fun muteLocalSpeaker(speakerOn: Boolean) {
        rtcEngine?.setEnableSpeakerphone(speakerOn)
    }

    /** Hanging up: the engine leaves the channel and the event closes the screen. */
    fun endCall() {
        rtcEngine?.leaveChannel()
        eventMutable.value = Event(Unit)
    }
}
