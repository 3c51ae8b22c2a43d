/*
 * Handles the clicks of the face verification screen, with the mode given at construction picking
 * the action. Mode 0 clears the photo and returns to the picker, and 1 shows a full-height bottom
 * sheet with a random sample pose. Mode 2 captures a photo to a timestamped file, 3 undoes a
 * capture, and any other mode uploads the photo. Modes 2 and 3 move the view model's photoCount up
 * or down and push it to photoCountLiveData. The upload reads photoUri, which only a successful
 * capture sets; when it is missing, the catch block sends the user back to the picker.
 */
package app.verify.face

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.register.verifyaccount.VerifyAccountFragment
import me.melsavex.common.table.User
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import app.dialog.ConfirmDialog
import app.ui.helpers.ViewUtils
import imaging.ImageFileUtils
import app.result.Success
import app.chat.BottomSheetShowListener
import app.chat.DismissDialogListener
import app.clicks.DispatchClickListener

class VerifyClickListener(
    private val fragment: VerifyAccountFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.clearPhoto()
                fragment.navigateToPhotoPicker()
            }

            1 -> {
                val context = fragment.requireContext()
                val dialog = ConfirmDialog(context)
                val view = fragment.layoutInflater.inflate(R.layout.bottom_sheet_verify_account, null)

                val imgClose = view.findViewById<ImageView>(R.id.img_close)
                val textVerify = view.findViewById<TextView>(R.id.text_verify)
                val imgAccount = view.findViewById<ImageView>(R.id.img_verify_account)

                // pick a random image
                val imageIds = fragment.verifyImageIds
                // Picks a uniform index, for example 0, 1 or 2 when there are three ids; an empty
                // list throws here.
                val randomId = imageIds[(0 until imageIds.size).random()]
                // The id kept on the fragment is the same one shown in this sheet.
                fragment.missingViewId = randomId
                imgAccount.setImageResource(randomId)

                // setup dialog
                dialog.setCancelable(true)
                dialog.setContentView(view)
                // The container exists only after setContentView, and BottomSheetBehavior.from
                // needs it. Forcing MATCH_PARENT and STATE_EXPANDED opens the sheet at full height
                // instead of peeking.
                val sheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                sheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                val behavior = BottomSheetBehavior.from(sheet!!)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED

                // show listener
                dialog.setOnShowListener(BottomSheetShowListener(dialog, fragment, 2))

                // close button
                ViewUtils.setClickListener(imgClose, DismissDialogListener(dialog, 2))

                // verify button
                ViewUtils.setClickListener(textVerify, DispatchClickListener(15, fragment, dialog))

                dialog.show()
            }

            2 -> {
                fragment.cameraSelector?.let { selector ->
                    val dir = fragment.outputDirectory
                    // Locale.US keeps the digits and separators of the file name the same whatever
                    // the device locale.
                    val timestamp =
                        SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(System.currentTimeMillis())
                    val file = File(dir, "$timestamp.jpg")
                    // photoFile is set before capture so onImageSaved can build a URI from it when
                    // savedUri is null.
                    fragment.photoFile = file

                    val options = ImageCapture.OutputFileOptions.Builder(file).build()
                    selector.takePicture(
                        options,
                        ContextCompat.getMainExecutor(fragment.requireContext()),
                        object : ImageCapture.OnImageSavedCallback {
                            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                                fragment.photoUri = output.savedUri ?: Uri.fromFile(fragment.photoFile!!)

                                Glide.with(fragment.requireContext())
                                    .load(fragment.photoUri!!)
                                    .into(fragment.binding.imgReview)

                                // The callback runs on the main executor, so LiveData.value can be
                                // set directly; each saved photo raises the count by one, for
                                // example from 1 to 2. onError leaves the count and photoUri
                                // unchanged.
                                fragment.viewModelLazy.value.apply {
                                    photoCount++
                                    photoCountLiveData.value = photoCount
                                }
                            }

                            override fun onError(exc: ImageCaptureException) {
                                // errors are ignored
                            }
                        }
                    )
                }
            }

            3 -> {
                // Undoing a capture lowers the count by one, for example from 2 to 1, and deletes
                // the file. photoUri keeps its old value.
                fragment.viewModelLazy.value.apply {
                    photoCount--
                    photoCountLiveData.value = photoCount
                }
                fragment.photoFile?.delete()
            }

            else -> {
                // The catch only sees exceptions thrown before launch returns, such as from
                // copyUriToTempFile or processImage; anything inside the coroutine is not caught
                // here.
                try {
                    fragment.showLoading()
                    val vm = fragment.viewModelLazy.value

                    // a missing photoUri throws here and is handled by the catch below
                    val tempImage = fragment.copyUriToTempFile(fragment.photoUri!!)

                    // On success it casts the result to User and clears the photo and its file. It
                    // then saves the user through the main activity and goes back if the fragment
                    // sits in that activity, or reopens the picker if not.
                    val callback: (Any?) -> Unit = { successData ->
                        val user = successData as User
                        fragment.clearPhoto()
                        fragment.photoFile?.delete()

                        if (fragment.activity == fragment.getMainActivity()) {
                            fragment.getMainActivity()?.saveUser(user)
                            fragment.activity?.onBackPressed()
                        } else {
                            fragment.getMainActivity()?.saveUser(user)
                            fragment.navigateToPhotoPicker()
                        }
                    }

                    // upload in the view model's scope
                    ImageFileUtils.processImage(vm.context, tempImage)
                        .let { uploadImage ->
                            vm.viewModelScope.launch {
                                // Failures and other results close the loading dialog (back is
                                // ignored while it shows) and go back to the photo picker, as the
                                // catch below does.
                                val result = vm.useCase.userRepository.uploadVerifyPhoto(uploadImage)
                                if (result is Success) {
                                    // The non-null data of a Success goes to the callback above.
                                    callback(result.data!!)
                                } else {
                                    fragment.hideLoading()
                                    fragment.clearPhoto()
                                    fragment.navigateToPhotoPicker()
                                }
                            }
                        }

                } catch (e: Exception) {
                    fragment.hideLoading()
                    fragment.clearPhoto()
                    fragment.navigateToPhotoPicker()
                }
            }
        }
    }
}
