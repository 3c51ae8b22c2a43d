package app.call

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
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
}
