/*
 * Checks the stored session by loading the profile through mainRepo used as a UserRepository. The
 * profile data goes to onSuccess and a failure goes to onError as a string resource id; loading is
 * never changed here.
 */
package app.login

import androidx.lifecycle.viewModelScope
import java.net.SocketTimeoutException
import kotlinx.coroutines.launch
import me.melsavex.app.R
import me.melsavex.common.model.ErrorMessage
import app.result.ErrorResult as Failure
import app.network.NoNetworkException
import app.result.Success
import app.remote.UserRepository

fun LoginViewModel.loginControl(onSuccess: ((Any?) -> Unit)? = null, onError: ((Int) -> Unit)? = null) {
    viewModelScope.launch {
        // mainRepo must be a UserRepository, or this cast throws ClassCastException inside the
        // coroutine.
        val source = useCase.mainRepo as UserRepository
        when(val run = source.getProfileInfo("LoginControlViewModel")) {
            is Success -> onSuccess?.invoke(run.data)
            is Failure -> {
                // Timeouts and missing network map to their messages, and an ErrorMessage maps
                // only for code 520. Anything else gives -1, meaning no specific message.
                val code = when(val ex = run.exception) {
                    is SocketTimeoutException -> R.string.txt_time_out
                    is NoNetworkException -> R.string.toast_no_network
                    // 520 means the account is blocked
                    is ErrorMessage -> when(ex.errorCode) {
                        520 -> R.string.txt_block_user
                        else -> -1
                    }
                    else -> -1
                }
                onError?.invoke(code)
            }
            else -> onSuccess?.invoke(null)
        }
    }
}
