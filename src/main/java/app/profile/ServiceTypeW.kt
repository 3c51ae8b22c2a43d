package app.profile

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthCoordinator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.melsavex.common.table.User

class ServiceTypeW(
    context: Context,
    val moodUseCase: AuthCoordinator,
) : ViewModel() {

    var currentMood: String? = null

    var lastSyncTime: Long = 0L

    /**
     * Each stream keeps its mutable holder private and exposes a read-only LiveData.
     */
    private val _moods = MutableLiveData<Any>()

    val moods: LiveData<Any> = _moods

    private val _users = MutableLiveData<User>()
    val users: LiveData<User> = _users

    private val _progress = MutableLiveData<Any>()
    val progress: LiveData<Any> = _progress

    private val _errors = MutableLiveData<Any>()
    val errors: LiveData<Any> = _errors

    private val _results = MutableLiveData<Any>()
    val results: LiveData<Any> = _results


    /**
     * The three launches are independent and none waits for another; only the third starts on
     * Dispatchers.IO.
     */
    init {
            viewModelScope.launch {
                TokenRefresher(this@ServiceTypeW)
            }


            viewModelScope.launch {
                PurchaseFlowCollector(this@ServiceTypeW)
            }


            viewModelScope.launch(Dispatchers.IO) {
                PurchaseCollector(this@ServiceTypeW)
            }
        }

    /**
     * A null user is ignored, so users keeps its last value; setting value requires the main
     * thread.
     */
    fun setUser(user: User?) {
        user?.let { _users.value = it }
    }
}
