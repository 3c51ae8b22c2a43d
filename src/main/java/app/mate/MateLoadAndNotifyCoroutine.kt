package app.mate

import androidx.lifecycle.viewModelScope
import app.remote.UserRepository
import app.callback.UserActionHandler
import app.result.Success
import kotlinx.coroutines.launch

/**
 * The handler runs only if both the fetched user and the current profile load successfully.
 */
suspend fun MateViewModel.loadAndNotify(uid: String, onUserPhotoAvailable: UserActionHandler) {
    val result = (useCase.mainRepo as UserRepository).fetchById(uid)
    if (result is Success) {
        val profileInfo = result.value ?: return
        // Loads the current user's photo, then hands both users' data to the handler.
        viewModelScope.launch {
            loadPhoto { photo ->
                onUserPhotoAvailable.invoke(
                    profileInfo.uid,
                    profileInfo.name,
                    profileInfo.avatar,
                    profileInfo.photo,
                    photo
                )
            }
        }
    }
}

/** A mate's explore card shows its main photo as the avatar. */
private val me.melsavex.common.model.main.Explore.avatar: String get() = photo
