package me.melsavex.app.photopicker

import app.photopicker.BillingViewModel
import me.melsavex.data.response.authenticate.Photos

/**
 * The photo grid's host: told when a slot is tapped (pick) and when a filled slot is removed. The
 * grid's rows (PhotoClickListener) call it through BillingViewModel, the edit screen's name.
 */
interface PhotoPickerCallback : BillingViewModel {
    fun onPhotoSelected(data: Photos)

    fun onPhotoUploaded(data: Photos)

    /**
     * Picking and removing map onto BillingViewModel's two calls, so implementers write only
     * onPhotoSelected and onPhotoUploaded.
     */
    override fun selectPhoto(data: Photos) = onPhotoSelected(data)

    override fun deletePhoto(data: Photos) = onPhotoUploaded(data)
}
