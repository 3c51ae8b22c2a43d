/*
 * Holds the Context and AuthCoordinator used for the verify upload, plus a photo counter that
 * starts at 1 and is mirrored into photoCountLiveData; callers change both together.
 */
package app.verify.face

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.AuthCoordinator

class VerifyAccountViewModel(
    val context: Context,
    val useCase: AuthCoordinator,
) : ViewModel() {

    val photoCountLiveData by lazy { MutableLiveData<Int>() }

    var photoCount = 1

    init {
        photoCountLiveData.value = photoCount
    }



}
