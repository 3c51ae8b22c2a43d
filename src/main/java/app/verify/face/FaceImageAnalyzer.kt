/*
 * Runs each camera analysis frame through an ML Kit face detector and updates the verify screen to
 * match. If at least one face is found, the counter text turns white with a photo prompt and the
 * bottom bar is enabled. If no face is found, it shows an error text in the primary colour and the
 * bar is disabled. The ImageProxy is closed either at once, when it holds no image, or after the
 * detection task completes, whether it succeeded or failed. CameraX does not deliver further
 * frames while one stays open.
 */
package app.verify.face

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetector as FaceDetectorImpl
import detection.DetectionFailureListener
import kotlinx.coroutines.launch
import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.register.verifyaccount.VerifyAccountFragment

class FaceImageAnalyzer(
    private val fragment: VerifyAccountFragment,
    private val faceDetector: FaceDetectorImpl
) : ImageAnalysis.Analyzer {

    override fun analyze(imageProxy: ImageProxy) {
        // Frames without a media image close the proxy and return at once.
        val mediaImage = imageProxy.image ?: run {
            imageProxy.close()
            return
        }
        val rotationDegrees = imageProxy.imageInfo.rotationDegrees

        // Passing the frame's rotation lets the detector see the face upright whatever the sensor
        // orientation.
        val input: InputImage = InputImage.fromMediaImage(mediaImage, rotationDegrees)

        faceDetector.process(input)
            .addOnSuccessListener(SuccessCallbackListener(0) { faces ->
                val facesList = faces as List<*>
                // Results that arrive after the fragment is detached are dropped without touching
                // its views.
                if (fragment.isAdded) {
                    // UI changes run in the view lifecycle scope, and context is checked again
                    // because it may be null by the time the coroutine runs.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.context?.let { ctx ->
                            if (facesList.isNotEmpty()) {
                                fragment.binding.counterView.setTextColor(ContextCompat.getColor(ctx, R.color.white_full))
                                fragment.binding.counterView.text = fragment.getString(R.string.take_a_photo_similar)
                                fragment.binding.bottomBar.isEnabled = true
                            } else {
                                fragment.binding.counterView.setTextColor(ContextCompat.getColor(ctx, R.color.primary))
                                fragment.binding.counterView.text = fragment.getString(R.string.cannot_recognize_faces)
                                fragment.binding.bottomBar.isEnabled = false
                            }
                        }
                    }
                }
            })
            .addOnFailureListener(DetectionFailureListener())
            .addOnCompleteListener { imageProxy.close() }
    }
}
