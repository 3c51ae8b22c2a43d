package app.login

import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthCoordinator
import device.deviceId
import device.deviceIdExt
import java.net.SocketTimeoutException
import kotlinx.coroutines.launch
import me.melsavex.app.R
import me.melsavex.common.model.ErrorMessage
import me.melsavex.common.table.User
import app.result.ErrorResult as Failure
import app.network.NoNetworkException
import app.result.Success
import app.remote.UserRepository

/**
 * Holds an application Context and runs each request in viewModelScope, so a pending call is
 * cancelled once the ViewModel is cleared.
 */
class LoginViewModel(
    val context: Context,
    val useCase: AuthCoordinator
) : ViewModel() {
    var mode = 0
    var step = 0
    var index = 0
    var count = 0
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Same instance as loading, so a value set on either is seen by observers of both.
     */
    val loadingState: MutableLiveData<Boolean> = loading
    var text: String = ""
    var startTime: Long = System.currentTimeMillis()
    var items: List<Any> = ArrayList()
    var extraText: String = ""

    fun signIn(onSuccess: ((Boolean) -> Unit)?, onError: ((Int) -> Unit)?) {
        loading.value = true
        viewModelScope.launch {
            val prefs = context.getSharedPreferences("hullo_share", Context.MODE_PRIVATE)
            // The flag is written before the sign-in call, so it stays true even when the sign-in
            // fails or is cancelled.
            prefs.edit {
                putBoolean("is_sign_in", true)
            }
            val id = deviceId()
            val idExt = context.deviceIdExt
            
            val result = useCase.signInWithEmail(id, idExt)
            // Set on the main dispatcher of viewModelScope, so setting value directly is allowed
            // here.
            loading.value = false
            
            if (result.isSuccess) {
                onSuccess?.invoke(true)
            }
            // A failed result reports either an error code through onError or false through
            // onSuccess, never both.
            val exception = result.exceptionOrNull()
            if (exception != null) {
                if (exception is ErrorMessage) {
                    onError?.invoke(exception.errorCode)
                } else {
                    onSuccess?.invoke(false)
                }
            }
        }
    }

    fun fetchUser(configs: String, onSuccess: ((User?) -> Unit)?, onError: ((Int) -> Unit)?) {
        viewModelScope.launch {
            // Success with a null user calls no callback at all; any other result type reports
            // null through onSuccess.
            when (val result = useCase.accountRepo.loadUser(configs)) {
                is Success -> {
                    val user = result.data as User?
                    if (user != null) {
                        onSuccess?.invoke(user)
                    }
                }
                is Failure -> {
                    val code = when (result.exception) {
                        is SocketTimeoutException -> R.string.txt_time_out
                        is NoNetworkException -> R.string.toast_no_network
                        else -> -1
                    }
                    onError?.invoke(code)
                }
                else -> onSuccess?.invoke(null)
            }
        }
    }

    fun updateProfile(firstName: String?, lastName: String?, age: Int?, gender: Int?, phone: String?, email: String?, onResult: ((Any?) -> Unit)?) {
        viewModelScope.launch {
            // The cast throws ClassCastException inside the coroutine if mainRepo is not a
            // UserRepository.
            val repository = useCase.mainRepo as UserRepository
            val result = repository.updateProfile(firstName, lastName, age, gender, phone, email)
            if (result is Success) {
                // The !! throws if a Success carries null data.
                onResult?.invoke(result.data!!)
            } else {
                onResult?.invoke(null)
            }
        }
    }

    fun refresh() {
        viewModelScope.launch {
        }
    }
}
