package app.videocall.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.AuthCoordinator
import me.melsavex.common.model.main.AgoraToken

class VideoCallViewModel(context: Context, val callUseCase: AuthCoordinator) :
    ViewModel() {
    /**
     * Each mutable holder is paired with a read-only LiveData view. The tickers and token fetch
     * write to the mutable ones, so observers should read the views.
     */
    val tokenMutable = MutableLiveData<AgoraToken>()
    val token = tokenMutable as LiveData<AgoraToken>
    val elapsedSecondsMutable = MutableLiveData<Long>()
    val elapsedSeconds = elapsedSecondsMutable as LiveData<Long>
    val ticksMutable = MutableLiveData<Int>()
    val ticks = ticksMutable as LiveData<Int>
}
