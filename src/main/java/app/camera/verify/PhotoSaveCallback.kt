/*
 * Receives CameraX save results for the verify fragment, on the main executor the fragment passes
 * in.
 */
package app.camera.verify

import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import java.io.File

class PhotoSaveCallback(
    private val fragment: CameraVerifyFragment,
    private val file: File
) : ImageCapture.OnImageSavedCallback {

    override fun onError(exc: ImageCaptureException) {
    }

    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        val viewModel = fragment.getViewModel()
        val stage = viewModel.stage
        // Uses a file uri for the target file when the result carries no savedUri.
        val savedUri = output.savedUri ?: Uri.fromFile(file)

        // The first capture is stored as the front image, any later one as the back image.
        if (stage == 1) {
            fragment.frontUri = savedUri
            fragment.loadImage(fragment.binding.imgReview, savedUri)
        } else {
            fragment.backUri = savedUri
            fragment.loadImage(fragment.binding.imgReview, savedUri)
        }

        // Posting the new stage drives the fragment's observer; after the second save stage
        // reaches 3 and the review layout appears.
        viewModel.stage++
        viewModel.uiState.value.value = viewModel.stage
    }
}
