/*
 * On creation, this refreshes the session through the coordinator and publishes the resulting
 * string as state. On that first load it also copies the saved current user into events and keeps
 * following the holder's later updates. sendMood posts a small JSON body and hands a successful
 * result's value to the caller.
 */
package app.nearby

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthCoordinator
import kotlinx.coroutines.launch
import me.melsavex.common.table.User
import app.result.Success
import app.session.CurrentUserHolder

class MoodViewModel(
    context: Context,
    private val useCase: AuthCoordinator
) : ViewModel() {



    private val _state = MutableLiveData<String>()
    val state: LiveData<String> get() = _state

    private val _events = MutableLiveData<User>()
    val events: LiveData<User> get() = _events
    /** The name the user collector (ForwardingCollector 6) posts to. */
    val mutableEvents: MutableLiveData<User> get() = _events

    init {
        viewModelScope.launch {
            val result = useCase.refreshSession()
            // Read before posting, because postValue only takes effect later on the main thread,
            // and this result must not count as an earlier load.
            val isInitialState = _state.value == null
            _state.postValue(result)
            // Only the first load publishes the stored user and starts following its updates
            if (isInitialState) {
                val savedUser = CurrentUserHolder.currentUser.value
                if (savedUser != null) {
                    // Null users are skipped here and in the collector below, so events keeps the
                    // last non-null user.
                    _events.value = savedUser
                }
                // Collecting the holder's flow suspends for as long as it keeps emitting, so it
                // runs in its own child coroutine, which ends when viewModelScope is cancelled.
                viewModelScope.launch {
                    CurrentUserHolder.currentUser.collect { savedUser ->
                        if (savedUser != null) {
                            _events.value = savedUser
                        }
                    }
                }
            }
        }
    }



    fun sendMood(
        mood_state: Int,
        resultHandler: (String) -> Unit
    ) {
        viewModelScope.launch {
            // For mood_state 3 the body is {"mood_state":3}.
            var json = "{\"mood_state\":$mood_state}"

             val result = useCase.manageUser.postMood(json)
            // Any other result is dropped, and the handler is not called.
            if (result is Success) {
                resultHandler(result.value!!)
            }
        }
    }


}
