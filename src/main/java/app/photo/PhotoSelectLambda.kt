/*
 * Handles callbacks from three screens through one class, choosing what to do by a mode code that
 * the constructor sets. Modes 0 and 1 take a picked index, turn that list entry into a photo
 * through the fragment's view model and upload it to a computed slot. Mode 2 deletes an item from
 * a photo list and closes its confirm dialog. The fields owner and target hold different types in
 * each mode and are cast back in invoke and selectPhoto.
 */
package app.photo

import app.dialog.ConfirmDialog
import kotlin.jvm.internal.Lambda
import me.melsavex.app.ui.loginRegister.register.profilePhoto.ProfilePhotoPickerFragment
import app.profile.block.PhotoListFragment
import photopick.PhotoPickCallback
import app.photopicker.ProfileEditFragment

/**
 * The primary constructor is private, so only the three constructors below set mode, and mode
 * always matches the types in owner and target.
 */
class PhotoSelectLambda private constructor(
    @JvmField val mode: Int,
    @JvmField val owner: Any?,
    @JvmField val position: Int,
    @JvmField val target: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Mode 0: owner is the list of picked entries and target is the picker fragment.
     */
    constructor(list: ArrayList<*>, fragment: ProfilePhotoPickerFragment, position: Int) : this(0, list, position, fragment)
    constructor(fragment: ProfileEditFragment, list: ArrayList<*>, position: Int) : this(1, list, position, fragment)
    /**
     * Mode 2: owner is the list fragment, position is the row to delete and target is the dialog.
     */
    constructor(fragment: PhotoListFragment, position: Int, dialog: ConfirmDialog) : this(2, fragment, position, dialog)

    /**
     * The argument must be an Int index in modes 0 and 1 and a Boolean in mode 2. Any other type
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                selectPhoto(p1 as Int)
                return Unit
            }
            1 -> {
                selectPhoto(p1 as Int)
                return Unit
            }
            else -> {
                (p1 as Boolean)
                val ownerFragment = owner as PhotoListFragment
                val items = ownerFragment.adapter.items
                // Removing and notifying at the same position keeps the adapter in step with its
                // items. A position outside items throws IndexOutOfBoundsException.
                items.removeAt(position)
                ownerFragment.adapter.notifyItemRemoved(position)

                val deleteDialog = target as ConfirmDialog
                deleteDialog.dismiss()

                return Unit
            }
        }
    }

    private fun selectPhoto(i: Int) {
        when (mode) {
            0 -> {
                val list = owner as List<*>
                val fragment = target as ProfilePhotoPickerFragment
                // Mode 0 ignores an index that is not below the list size.
                if (i < list.size) {
                    val result = fragment.viewModel.createPhotoFromUri(fragment.currentPhotos.id, list[i]!!.toString())
                    // The slot is (9 - position) + i. With position 3 and i 1, the photo goes to
                    // slot 7.
                    val position = (9 - this.position) + i

                    // The callback gets i, the stored position and code 1. Mode 1 passes code 2
                    // instead.
                    fragment.viewModel.uploadPhoto(result, position, PhotoPickCallback(i, this.position, fragment, 1))
                }
            }
            1 -> {
                val list = owner as List<*>
                val fragment = target as ProfileEditFragment
                val result = fragment.viewModel.createPhotoFromUri(fragment.photos.id, list[i]!!.toString())
                val position = (9 - this.position) + i

                fragment.viewModel.uploadPhoto(result, position, PhotoPickCallback(i, this.position, fragment, 2))
            }
        }
    }
}
