package app.sticker

import android.os.Parcel
import android.os.Parcelable
import app.login.ParcelableFactory as ParcelCreator

/**
 * Field order here must match the order the creator reads them back.
 */
class Sticker(
    val stickerName: String,
    val imageFileName: String,
    val stickerPath: String,
    val size: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(stickerName)
        out.writeString(imageFileName)
        out.writeString(stickerPath)
        out.writeLong(size)
    }

    /** The sticker's name, as the chat rows match message bodies against it. */
    val name: String get() = stickerName

    /** The image's file name inside its pack folder. */
    val imageFile: String get() = imageFileName

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sticker> = ParcelCreator(22)
    }
}
