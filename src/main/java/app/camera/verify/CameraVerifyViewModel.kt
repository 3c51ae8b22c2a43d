/*
 * Holds the capture count that drives the verify fragment and starts the upload; stage begins at 1
 * and is posted to uiState on creation, and saveImage runs the upload in viewModelScope.
 */
package app.camera.verify

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthCoordinator
import java.io.File
import kotlinx.coroutines.launch

class CameraVerifyViewModel(
    context: Context,
    val useCase: AuthCoordinator
) : ViewModel() {

    val uiState = lazy { MutableLiveData<Int>() }

    var stage = 1
    val maxCount = 5
    val minCount = 2
    init {
        uiState.value.value = stage
    }
    fun saveImage(image1: File, image2: File?, callBack: UserSelectionForwarder) {
        viewModelScope.launch {
            saveImageCoroutine(this@CameraVerifyViewModel, image1, image2, callBack)
        }
    }
}
