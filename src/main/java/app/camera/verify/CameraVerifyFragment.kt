/*
 * Runs a two-photo capture and upload flow: once camera permissions are held, startCamera binds a
 * CameraX preview and capture use case, or falls back to standInCamera when CameraX has no
 * provider. Each tap on textTakePhoto saves a JPEG into outputDirectory and hands the result to
 * PhotoSaveCallback, which stores it as frontUri or backUri and raises the view model's stage. The
 * fragment observes the view model's uiState and switches to the review layout once stage passes
 * minCount. Submit copies the saved images into temp files and passes them to the view model's
 * saveImage, whose result reaches userCallback through UserSelectionForwarder.
 */
package app.camera.verify

import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.ui.helpers.PermissionUtils
import app.util.setVisible
import com.bumptech.glide.Glide
import me.melsavex.app.R
import me.melsavex.app.databinding.FragmentCameraVerifyBinding
import me.melsavex.common.table.User
import camera.standin.FrontCamera
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import ui.base.BaseFragment
import ui.base.BaseViewModel

class CameraVerifyFragment : BaseFragment<BaseViewModel>() {

    /**
     * Single worker thread created in onViewCreated and shut down in onDestroy; startCamera passes
     * it to FrontCamera.open.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Set only after CameraX binds in startCamera; while it is null, a take-photo tap goes to
     * standInCamera instead.
     */
    var imageCapture: ImageCapture? = null
    /**
     * Becomes true once either capture path is set up; until then take-photo taps do nothing, for
     * example while permissions are pending or after they are denied.
     */
    var isReady: Boolean = false
    /**
     * Target folder for new captures, chosen in onViewCreated before any capture can start.
     */
    lateinit var outputDirectory: File

    /** Where CameraX has no camera (Robolectric): the camera stand-in takes the pictures. */
    var standInCamera: FrontCamera? = null
    /**
     * Requested below API 33.
     */
    private val legacyPermissions = listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Requested on API 33 and up; every entry must be granted before the camera starts.
     */
    private val mediaPermissions = listOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
    )
    /**
     * Uri of the first saved capture; submit does nothing while it is null.
     */
    var frontUri: Uri? = null
    /**
     * Uri of the second saved capture; when it is null, submit uploads the front image alone.
     */
    var backUri: Uri? = null

    /**
     * Set in onCreateView; PhotoSaveCallback also reaches imgReview through it.
     */
    lateinit var binding: FragmentCameraVerifyBinding

    /**
     * Receives the user returned by a successful upload; does nothing unless a caller replaces it.
     */
    var userCallback: (User) -> Unit = {
    }

    /**
     * Resolved through Koin on first access in getViewModel.
     */
    private val viewModelLazy = viewModel<CameraVerifyViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentCameraVerifyBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The CameraX binding is tied to viewLifecycleOwner and ends with it, so only
        // standInCamera and the executor are released here.
        standInCamera?.close()
        cameraExecutor.shutdown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With an external media dir, captures go to a subfolder of it named after app_name; when
        // the device reports no such dir, or the folder still does not exist after mkdirs,
        // filesDir is used instead.
        outputDirectory = requireContext().externalMediaDirs.firstOrNull()?.let {
            File(it, resources.getString(R.string.app_name)).apply { mkdirs() }
        }.let {
            if (it == null || it.exists().not()) {
                requireContext().filesDir
            } else {
                it
            }
        }

        // Must exist before startCamera runs, since that method may hand it to FrontCamera.open.
        cameraExecutor = Executors.newSingleThreadExecutor()

        // API 33 and up asks for the media read permissions, older versions for external storage
        // write access, each list alongside CAMERA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.hasPermissions(requireContext(), mediaPermissions).not()) {
                // Set to false if any permission from the list comes back denied; a single denial
                // is enough to show the toast and leave the camera unstarted.
                var permissionGranted = true
                val activityResultLauncher =
                    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                        permissions.entries.forEach {
                            if (it.key in mediaPermissions && it.value == false) {
                                permissionGranted = false
                            }
                        }
                        if (!permissionGranted) {
                            Toast.makeText(
                                requireContext(),
                                "Permission request denied",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            startCamera()
                        }
                    }
                // Launched only when some permission is missing; otherwise the camera starts at
                // once.
                activityResultLauncher.launch(mediaPermissions.toTypedArray())
            } else {
                startCamera()
            }
        } else {
            if (PermissionUtils.hasPermissions(requireContext(), legacyPermissions).not()) {
                var permissionGranted = true
                val activityResultLauncher =
                    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                        permissions.entries.forEach {
                            if (it.key in legacyPermissions && it.value == false) permissionGranted = false
                        }

                        if (!permissionGranted) {
                            Toast.makeText(
                                requireContext(),
                                "Permission request denied",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            startCamera()
                        }
                    }
                activityResultLauncher.launch(legacyPermissions.toTypedArray())
            } else {
                startCamera()
            }
        }

        with(binding) {
            // uiState is a Lazy, so .value yields the LiveData; a stage of 3 or more (above
            // minCount 2) means two photos are saved, so the review layout is shown.
            getViewModel().uiState.value.observe(viewLifecycleOwner) { stage ->
                if (stage > getViewModel().minCount) {
                    showReviewState()
                }
            }

            // The back and close icons both route through the activity's back dispatcher.
            imgBack.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            imgClose.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            textTakePhoto.setOnClickListener {
                val viewModel = getViewModel()
                // Past minCount the button acts as retake: both uris are cleared and stage returns
                // to 1, and posting that to uiState makes the next capture the front image again.
                if (viewModel.stage > viewModel.minCount) {
                    frontUri = null
                    backUri = null
                    viewModel.stage = 1
                    viewModel.uiState.value.value = viewModel.stage
                    layoutCamera.setVisible(true)
                    imgReview.setVisible(false)
                    textSubmit.setVisible(false)
                } else {
                    val capture = imageCapture
                    val standIn = standInCamera
                    // A tap before the camera is ready, or with neither capture path set, is
                    // dropped without notice.
                    if (isReady && (capture != null || standIn != null)) {
                        // The millisecond timestamp keeps successive captures from sharing a file
                        // name.
                        val file = File(outputDirectory, "JPEG_${System.currentTimeMillis()}.jpg")
                        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
                        // CameraX is preferred when bound; standIn is non-null here by the check
                        // above, and both paths report to PhotoSaveCallback on the main thread.
                        if (capture != null) {
                            capture.takePicture(
                                outputOptions,
                                ContextCompat.getMainExecutor(requireContext()),
                                PhotoSaveCallback(this@CameraVerifyFragment, file)
                            )
                        } else {
                            standIn!!.takePicture(
                                outputOptions,
                                ContextCompat.getMainExecutor(requireContext()),
                                PhotoSaveCallback(this@CameraVerifyFragment, file)
                            )
                        }
                    }
                }
            }

            textSubmit.setOnClickListener {
                // A submit without a front image is ignored.
                val front = frontUri ?: return@setOnClickListener
                val back = backUri
                // Kind 0 marks a front-only upload and kind 1 a front and back upload; each image
                // is first copied from its uri into a fresh temp file.
                if (back == null) {
                    getViewModel().saveImage(
                        copyUriToFile(front), null, UserSelectionForwarder(this@CameraVerifyFragment, 0)
                    )
                } else {
                    getViewModel().saveImage(
                        copyUriToFile(front), copyUriToFile(back), UserSelectionForwarder(this@CameraVerifyFragment, 1)
                    )
                }
            }
        }
    }

    /**
     * Called only once permissions are held; an IllegalStateException from
     * ProcessCameraProvider.getInstance sends control to the standInCamera branch.
     */
    fun startCamera() {
        val cameraProviderFuture = try {
            ProcessCameraProvider.getInstance(requireContext())
        } catch (e: IllegalStateException) {
            // CameraX has no camera implementation here: the camera stand-in takes the pictures.
            standInCamera = FrontCamera.open(cameraExecutor) { frame -> frame.close() }
            // Ready is set at once here, whereas the CameraX branch sets it only inside the
            // provider listener.
            isReady = true
            return
        }

        // The listener runs on the main thread after the provider future completes, so get()
        // returns without blocking.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(binding.layoutCamera.surfaceProvider)
            }
            val capture = ImageCapture.Builder().build()
            imageCapture = capture
            // unbindAll drops any earlier binding before the preview and capture are tied to
            // viewLifecycleOwner; both photos are taken with the default back camera.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
            isReady = true
        }, ContextCompat.getMainExecutor(requireContext()))

    }

    /**
     * Swaps the live camera for the captured image in imgReview, relabels the footer as retake and
     * shows the next button; reached from the uiState observer once stage passes minCount.
     */
    private fun showReviewState() {
        val footer = binding.textTakePhoto
        footer.text = getString(R.string.retake)
        footer.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_gray_with_radius_20)
        footer.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary))

        binding.textSubmit.text = getString(R.string.next)
        binding.layoutCamera.setVisible(false)
        binding.imgReview.setVisible(true)
        binding.textSubmit.setVisible(true)
        binding.layoutCameraVerify.setVisible(true)
        binding.layoutResultImage.setVisible(false)
    }

    /**
     * The fragment and PhotoSaveCallback share the one Koin-provided instance held by this lazy.
     */
    fun getViewModel(): CameraVerifyViewModel {
        return viewModelLazy.value
    }

    /**
     * Glide loads the uri asynchronously and scoped to this fragment's context.
     */
    fun loadImage(imageView: ImageView, uri: Uri) {
        Glide.with(requireContext())
            .load(uri)
            .into(imageView)
    }

    // Copies the content behind the uri into a temp file; read and write errors are only logged.
    fun copyUriToFile(uri: Uri): File {
        // When the resolver returns no stream, the copy is skipped and the empty temp file is
        // still returned; after a read or write error the file holds whatever was copied so far.
        val inputStream = requireContext().contentResolver.openInputStream(uri)
        // getExternalFilesDir can return null, and createTempFile then falls back to the system
        // temp directory.
        val documentsDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        // createTempFile adds a random part after the timestamp prefix, so each copy gets its own
        // name.
        val tempFile = File.createTempFile("JPEG_${System.currentTimeMillis()}_", ".jpg", documentsDir)

        inputStream?.let { input ->
            try {
                val output = FileOutputStream(tempFile)
                try {
                    // Copies in 4096-byte chunks; read returns -1 at end of stream, and only the
                    // bytes read on each pass are written.
                    val buffer = ByteArray(4096)
                    var read: Int
                    while (input.read(buffer).also { read = it } != -1) {
                        output.write(buffer, 0, read)
                    }
                    output.flush()
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        output.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } finally {
                // The input is closed in its own finally, so it closes even when opening the
                // output stream throws.
                try {
                    input.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return tempFile
    }

    companion object {
        /** Shows the review state (photo taken, retake and next) on [fragment]. */
        @JvmStatic
        fun showReviewState(fragment: CameraVerifyFragment) = fragment.showReviewState()
    }
}
