/*
 * Holds the blocked-list state for the fragment. getBlockList fetches the list through the
 * coordinator's repository and publishes a successful result to state. unBlockUser changes one
 * user's status, reloads the list on success and reports the outcome to a callback.
 */
package app.profile.block

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.AuthCoordinator
import app.profile.ProfileState
import me.melsavex.common.table.User
import app.result.Success

class ServiceTypeAg(
    context: Context,
    private val useCase: AuthCoordinator,
) : ViewModel() {

    private val mutableState = MutableLiveData<ProfileState>()
    val state: MutableLiveData<ProfileState> = mutableState

    fun getBlockList() {
        com.bumptech.glide.d_2.N(com.bumptech.glide.d_2.D(this)) {
            // Any non-Success result is ignored and state stays unchanged, so observers receive
            // nothing.
            when (val result = useCase.mainRepo.getFriendList("4")) {
                is Success -> {
                    mutableState.setValue(
                        result.data
                    )
                }
                else -> {}
            }
        }
    }

    fun unBlockUser(user: User, callback: (it: Boolean) -> Unit) {
        com.bumptech.glide.d_2.N(com.bumptech.glide.d_2.D(this)) {
            val unblocked = when (useCase.mainRepo.updateFriendStatus("0", user.uid)) {
                is Success -> {
                    // Reload the block list after a successful unblock
                    getBlockList()
                    true
                }

                else -> false
            }
            // Called with false for every non-Success result, so the caller can still close its
            // dialog.
            callback(unblocked)
        }
    }

}
