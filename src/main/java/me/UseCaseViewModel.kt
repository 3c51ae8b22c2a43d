/*
 * Starts a referral fetch as soon as the view model is built and publishes the data through one
 * LiveData. The coroutine runs on viewModelScope, so it is cancelled if the view model is cleared
 * first.
 */
package me

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.Success
import kotlinx.coroutines.launch
import app.remote.UserRepository
import app.auth.AuthCoordinator

class UseCaseViewModel(context: Context, val useCase: AuthCoordinator) : ViewModel() {

    val mutableResult = MutableLiveData<Any?>()
    /**
     * This is the same object as mutableResult, so observers see every write made through either
     * name.
     */
    val result: MutableLiveData<Any?> = mutableResult

    // Loads the data once and publishes it when the call succeeds
    init {
        viewModelScope.launch {
            val results = (useCase.mainRepo as UserRepository).fetchReferral()

            // Any result other than Success leaves the LiveData at its earlier value, which is
            // null if nothing else has written it.
            when (results) {
                is Success<*> -> {
                    mutableResult.value = results.data
                }
                else -> {}
            }
        }
    }
}
