/*
 * Runs the chat detail screen's repository calls on coroutines and returns their results through a
 * callback or through two LiveData fields. getExplore answers through a callback on the main
 * thread, reportUser posts to success or message, and applyUserAction returns nothing. The context
 * parameter is not kept.
 */
package app.chatdetail.actions

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.result.ErrorResult
import app.result.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.melsavex.common.model.main.Explore
import app.auth.AuthCoordinator
import app.util.Event as ErrorMessage

class ChatDetailViewModel(
    context: Context,
    val useCase: AuthCoordinator
) : ViewModel() {
    private val mutableMessage = MutableLiveData<Any?>()
    /**
     * This exposes the mutable object itself, so observers could also set it. reportUser posts
     * Event-wrapped errors here.
     */
    val message: MutableLiveData<Any?> = mutableMessage
    private val mutableSuccess = MutableLiveData<Any?>()
    /**
     * Receives true after each successful report.
     */
    val success: MutableLiveData<Any?> = mutableSuccess

    /**
     * The callback runs on the main thread. It gets null on any non-success result and on a success
     * with null data.
     */
    fun getExplore(uid: String, callBack: (Explore?) -> Unit) {
        viewModelScope.launch {
            // This runs in viewModelScope, so if the view model is cleared before the call
            // returns, the callback never runs.
            val result = useCase.userRepository.getExplore(uid)
            if (result is Success) {
                val explore = result.data
                withContext(Dispatchers.Main) {
                    callBack(explore)
                }
            } else {
                withContext(Dispatchers.Main) {
                    callBack(null)
                }
            }
        }
    }

    fun applyUserAction(uid: String?, type: Int) {
        if (uid != null) {
            // GlobalScope lets the update outlive this view model, which matters because
            // ChatDetailDialogAction finishes the activity right after calling this. A null uid
            // does nothing.
            GlobalScope.launch {
                useCase.userRepository.updateUserAction(uid, type)
            }
        }
    }

    fun reportUser(uid: String, reason: Int) {
        viewModelScope.launch {
            val result = useCase.userRepository.reportUser(uid, reason)
            if (result is Success) {
                // postValue can be called off the main thread. If several values are posted before
                // the main thread handles them, only the last is delivered.
                mutableSuccess.postValue(true)
            } else if (result is ErrorResult) {
                mutableMessage.postValue(ErrorMessage(result.error))
            }
        }
    }
}
