/*
 * Uploads one or two images through the repository and forwards the returned user on Success; any
 * other result ends without a callback.
 */
package app.camera.verify

import app.result.Success
import java.io.File

suspend fun saveImageCoroutine(
    viewModel: CameraVerifyViewModel,
    image1: File,
    image2: File?,
    callBack: UserSelectionForwarder,
) {
    when (val result = viewModel.useCase.mainRepo.uploadPhoto(image1, image2)) {
        is Success -> {
            callBack.invoke(result.data!!)
        }
        else -> {
        }
    }
}
