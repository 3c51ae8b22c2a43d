package app.mate

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthCoordinator
import app.callback.UserActionHandler
import kotlinx.coroutines.launch

/**
 * Holds the use case used by the load extensions; its mainRepo must be a UserRepository.
 */
class MateViewModel(context: Context, val useCase: AuthCoordinator) : ViewModel() {

    /** Reloads the mate [uid] and the user's own photo, then hands both to [onLoaded]. */
    fun refreshMate(uid: String, onLoaded: UserActionHandler) {
        viewModelScope.launch { loadAndNotify(uid, onLoaded) }
    }
}
