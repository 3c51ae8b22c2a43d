/*
 * Runs the repository's checkPermission in viewModelScope, with 0 as its third argument, and turns
 * the result into callbacks. A true Success leaves loading as the caller set it; every other
 * outcome clears loading first. Failures reach onError as a string resource id, or -1 when no
 * specific message applies.
 */
package app.login

import android.app.Activity
import androidx.lifecycle.viewModelScope
import java.net.SocketTimeoutException
import kotlinx.coroutines.launch
import me.melsavex.app.R
import app.result.ErrorResult as Failure
import app.network.NoNetworkException
import app.result.Success
import auth.checkPermission

fun LoginViewModel.checkPermission(first: String, second: String, activity: Activity, onSuccess: (Boolean) -> Unit, onError: ((Int) -> Unit)? = null) {
    viewModelScope.launch {
        val run = useCase.accountRepo.checkPermission(first, second, 0, activity)
        when(run) {
            is Success -> {
                val resp = run.data as Boolean
                if(resp) {
                    // loading stays on after a true result, since only the false and failure
                    // branches clear it.
                    onSuccess.invoke(true)
                } else {
                    loading.value = false
                    onSuccess.invoke(false)
                }
            }
            is Failure -> {
                loading.value = false
                val code = when(run.exception) {
                    is SocketTimeoutException -> R.string.txt_time_out
                    is NoNetworkException -> R.string.toast_no_network
                    else -> -1
                }
                onError?.invoke(code)
            }
            else -> {
                loading.value = false
                onError?.invoke(-1)
            }
        }
    }
}
