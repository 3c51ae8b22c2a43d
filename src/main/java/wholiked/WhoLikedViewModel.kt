package wholiked

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthCoordinator
import kotlinx.coroutines.launch
import me.melsavex.common.table.User
import app.session.CurrentUserHolder

/**
 * Mirrors the current user into LiveData for as long as the view model lives; null users are
 * passed on as null.
 */
class WhoLikedViewModel(
    useCase: AuthCoordinator
) : ViewModel() {


    private val _state = MutableLiveData<User?>()
    val state: LiveData<User?> get() = _state

    init {
        viewModelScope.launch {
            // Collection is cancelled with viewModelScope when the view model is cleared.
            CurrentUserHolder.currentUser.collect { user ->
                _state.value = user
            }
        }
    }




}
