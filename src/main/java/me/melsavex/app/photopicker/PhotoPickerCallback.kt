package me.melsavex.app.photopicker

import me.melsavex.data.response.authenticate.Photos

/** The photo grid's host: told when a slot is tapped (pick) and when a filled slot is removed. */
interface PhotoPickerCallback {
    fun onPhotoSelected(data: Photos)

    fun onPhotoUploaded(data: Photos)
}
