/*
 * Follows the shared current-user flow for as long as this view model lives, through a
 * ForwardingCollector built with this view model and code 9. state exposes mutableState as
 * read-only.
 */
package wholiked

import app.flow.ForwardingCollector

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthCoordinator
import kotlinx.coroutines.launch
import me.melsavex.common.table.User
import app.session.CurrentUserHolder

class WhoLikedViewModel(
    useCase: AuthCoordinator
) : ViewModel() {


    /** Whether the current user is premium (a missing user counts as not premium). */
    val mutableState = MutableLiveData<Boolean>()
    val state: LiveData<Boolean> get() = mutableState

    init {
        viewModelScope.launch {
            // collect suspends here until viewModelScope is cancelled when the view model is
            // cleared.
            CurrentUserHolder.currentUser.collect(ForwardingCollector(this@WhoLikedViewModel, 9))
        }
    }




}
