package photopick

import app.photopicker.PhotoPickerViewModel
import app.photopicker.ProfileEditFragment
import me.melsavex.app.ui.loginRegister.register.profilePhoto.ProfilePhotoPickerFragment

/**
 * Runs when the upload of the [index]th picked photo (of the picks that started at free slot
 * [position]) has returned: the grid shows the photos again as the server lists them, and the
 * screen's uploaded count becomes index + 1. Mode 1 is the registration picker, 2 the edit screen.
 */
class PhotoPickCallback(
    private val index: Int,
    private val position: Int,
    private val fragment: Any,
    private val mode: Int,
) : () -> Unit {

    override fun invoke() {
        // Any mode other than 1 is taken as the edit screen; a fragment of the wrong type throws
        // ClassCastException.
        val viewModel: PhotoPickerViewModel = when (mode) {
            1 -> (fragment as ProfilePhotoPickerFragment).viewModel
            else -> (fragment as ProfileEditFragment).viewModel
        }
        // The count is set in the callback passed to reloadPhotos, not before the call.
        viewModel.reloadPhotos {
            viewModel.selectionLiveData.value = index + 1
        }
    }
}
