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

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sticker> = ParcelCreator(22)
    }
}
