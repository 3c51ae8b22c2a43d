package app.chatdetail.actions

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.h0_2
import androidx.lifecycle.viewModelScope
import app.result.ErrorResult
import app.result.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.melsavex.common.model.main.Explore
import app.auth.AuthCoordinator
import sg.ErrorMessage

class ChatDetailViewModel(
    context: Context,
    val useCase: AuthCoordinator
) : ViewModel() {
    private val mutableMessage = h0_2<Any?>()
    val message: h0_2<Any?> = mutableMessage
    private val mutableSuccess = h0_2<Any?>()
    val success: h0_2<Any?> = mutableSuccess

    /**
     * The callback runs on the main thread. It gets null on any non-success result, but a success
     * with null data never calls it.
     */
    fun getExplore(uid: String, callBack: (Explore?) -> Unit) {
        viewModelScope.launch {
            val result = useCase.userRepository.getExplore(uid)
            if (result is Success) {
                val explore = result.data ?: return@launch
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

    /**
     * Uses GlobalScope so the update keeps running after the activity finishes and its view model
     * is cleared. A null uid sends nothing.
     */
    fun applyUserAction(uid: String?, type: Int) {
        if (uid != null) {
            GlobalScope.launch {
                useCase.userRepository.updateUserAction(uid, type)
            }
        }
    }

    /**
     * Success posts true to success and ErrorResult posts to message. Any other result type posts
     * nothing.
     */
    fun reportUser(uid: String, reason: Int) {
        viewModelScope.launch {
            val result = useCase.userRepository.reportUser(uid, reason)
            if (result is Success) {
                mutableSuccess.j(true)
            } else if (result is ErrorResult) {
                mutableMessage.j(ErrorMessage(result.error))
            }
        }
    }
}
