package app.search

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.auth.AuthCoordinator

/**
 * The context parameter is not stored or used.
 */
class ExploreViewModel(context: Context, val useCase: AuthCoordinator) : ViewModel() {

    /** Shows (true) or hides the current user's profile from others: POST /api/me/update?public_profile. */
    fun updatePublicProfile(isPublic: Boolean) {
        viewModelScope.launch {
            useCase.mainRepo.updatePublicProfile(if (isPublic) 1 else 0)
        }
    }
}
