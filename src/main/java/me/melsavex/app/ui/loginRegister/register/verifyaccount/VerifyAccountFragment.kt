package me.melsavex.app.ui.loginRegister.register.verifyaccount

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import app.verify.face.FaceImageAnalyzer
import app.verify.face.VerifyAccountViewModel
import app.verify.face.VerifyClickListener
import camera.standin.FrontCamera
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import me.melsavex.app.R
import me.melsavex.app.databinding.FragmentVerifyAccountBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.BaseFragment
import ui.base.BaseViewModel
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Pose-photo verification (registration step after the passions, Profile, Free coins): the user
 * is shown a random pose, takes a selfie with the front camera (the shutter only works while a
 * face is in view) and sends it for review.
 *
 * The step follows the view model's photoCount: 1 shows the pose button, 2 the camera (after the
 * pose sheet's "verify"), 3 the taken photo with retake and submit.
 */
class VerifyAccountFragment : BaseFragment<BaseViewModel>() {

    lateinit var binding: FragmentVerifyAccountBinding

    val viewModelLazy = viewModel<VerifyAccountViewModel>()
    val viewModel: VerifyAccountViewModel get() = viewModelLazy.value

    /** The poses one of which the user is asked to copy. */
    val verifyImageIds = listOf(
        R.drawable.img_verify_pose_1,
        R.drawable.img_verify_pose_2,
        R.drawable.img_verify_pose_3,
        R.drawable.img_verify_pose_4
    )

    /** The pose picked for this attempt. */
    var missingViewId = 0

    /** The still capture use case (the click listener takes the photo through it). */
    var imageCapture: ImageCapture? = null

    /** The front camera's stand-in, open where CameraX has no camera to start. */
    var standInCamera: FrontCamera? = null

    /** The shutter: CameraX's still capture, else the camera stand-in's. */
    fun interface Shutter {
        fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback)
    }

    val cameraSelector: Shutter?
        get() = standInCamera?.let { Shutter(it::takePicture) } ?: imageCapture?.let { Shutter(it::takePicture) }

    lateinit var outputDirectory: File
    var photoFile: File? = null
    var photoUri: Uri? = null

    lateinit var cameraExecutor: ExecutorService
    lateinit var faceDetector: FaceDetector

    /**
     * Registered at construction, as the Activity Result API requires, before the fragment is
     * started.
     */
    private val permissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        // Every requested permission must be granted.
        if (result.all { it.value }) onPermissionsGranted()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVerifyAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        outputDirectory = requireContext().cacheDir
        // One thread, so analyzed frames are handled one at a time. It is shut down in
        // onDestroyView.
        cameraExecutor = Executors.newSingleThreadExecutor()
        faceDetector = FaceDetection.getClient()

        binding.imgBack.setOnClickListener { activity?.onBackPressed() }
        binding.textSkip.setOnClickListener(VerifyClickListener(this, 0))
        binding.textShowPose.setOnClickListener(VerifyClickListener(this, 1))
        binding.bottomBar.setOnClickListener(VerifyClickListener(this, 2))
        binding.textRetake.setOnClickListener(VerifyClickListener(this, 3))
        binding.textSubmit.setOnClickListener(VerifyClickListener(this, 4))
        // Starts disabled, because the shutter works only while a face is in view.
        binding.bottomBar.isEnabled = false

        // A null count is shown as step 1.
        viewModel.photoCountLiveData.observe(viewLifecycleOwner) { count -> showStep(count ?: 1) }

        // Asked each time the view is created. If it is refused, no camera starts.
        permissionRequest.launch(arrayOf(Manifest.permission.CAMERA))
    }

    /**
     * Counts of 1 or less show the pose button, 2 the camera, and 3 or more the review.
     */
    private fun showStep(count: Int) {
        val camera = count == 2
        val review = count >= 3
        binding.textShowPose.visibility = if (count <= 1) View.VISIBLE else View.GONE
        binding.previewView.visibility = if (camera) View.VISIBLE else View.GONE
        binding.counterView.visibility = if (camera) View.VISIBLE else View.GONE
        binding.bottomBar.visibility = if (camera) View.VISIBLE else View.GONE
        binding.imgReview.visibility = if (review) View.VISIBLE else View.GONE
        binding.textRetake.visibility = if (review) View.VISIBLE else View.GONE
        binding.textSubmit.visibility = if (review) View.VISIBLE else View.GONE
        if (camera && missingViewId != 0) binding.imgPose.setImageResource(missingViewId)
    }

    /** The camera permission is granted: the front camera starts with face detection. */
    fun onPermissionsGranted() {
        val context = context ?: return
        val providerFuture = try {
            ProcessCameraProvider.getInstance(context)
        } catch (e: IllegalStateException) {
            // CameraX has no camera implementation here: the camera stand-in hands the frames.
            standInCamera = FrontCamera.open(cameraExecutor, FaceImageAnalyzer(this, faceDetector))
            return
        }
        providerFuture.addListener({
            // The future may complete after the view is gone, when binding would point at a
            // destroyed view.
            if (!isAdded || view == null) return@addListener
            // Does not block, since the listener runs only once the future is complete.
            val provider = providerFuture.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(binding.previewView.surfaceProvider)
            val capture = ImageCapture.Builder().build()
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
            analysis.setAnalyzer(cameraExecutor, FaceImageAnalyzer(this, faceDetector))
            imageCapture = capture
            try {
                // Clears use cases bound by an earlier grant, so this set binds alone.
                provider.unbindAll()
                // Tied to the view's lifecycle, so the camera stops with the view rather than with
                // the fragment.
                provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, preview, capture, analysis)
            } catch (e: Exception) {
                // No usable front camera: the shutter stays disabled.
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /** Forgets the taken photo and goes back to the camera step. */
    fun clearPhoto() {
        photoUri = null
        binding.imgReview.setImageDrawable(null)
        // Only the review step (3 or more) goes back to 2. Re-posting the count makes showStep
        // redraw.
        if (viewModel.photoCount > 2) {
            viewModel.photoCount = 2
            viewModel.photoCountLiveData.value = viewModel.photoCount
        }
    }

    /** Registration goes on to the profile photos; elsewhere the screen closes. */
    fun navigateToPhotoPicker() {
        // findNavController throws outside a NavHost, and navigate throws when the action is not
        // reachable from the current destination. Either way the screen closes instead.
        val navigated = try {
            NavHostFragment.findNavController(this)
                .navigate(R.id.action_verifyAccountFragment_to_profilePhotoPickerFragment)
            true
        } catch (e: Exception) {
            false
        }
        if (!navigated) activity?.onBackPressed()
    }

    /** Copies the taken photo into a file of its own for the upload. */
    fun copyUriToTempFile(uri: Uri): File {
        // createTempFile gives a unique name, such as verify_<random>.jpg.
        val file = File.createTempFile("verify_", ".jpg", requireContext().cacheDir)
        requireContext().contentResolver.openInputStream(uri).use { input ->
            requireNotNull(input) { "cannot open $uri" }
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }

    fun showLoading() = showDialog()

    fun hideLoading() = hideDialog()

    override fun onDestroyView() {
        super.onDestroyView()
        standInCamera?.close()
        standInCamera = null
        // Guarded because these are set only in onViewCreated.
        if (::faceDetector.isInitialized) faceDetector.close()
        if (::cameraExecutor.isInitialized) cameraExecutor.shutdown()
    }
}
