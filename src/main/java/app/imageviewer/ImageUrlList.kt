/*
 * Holds a list of image URLs with a position and writes both to a Parcel, URLs first and then the
 * int; the SettingsRow factory builds instances back as CREATOR.
 */
package app.imageviewer

import android.os.Parcel
import android.os.Parcelable
import app.login.ParcelableFactory as SettingsRow
import ui.base.BaseViewModel

class ImageUrlList(listUrl: List<String>, val position: Int) : BaseViewModel {
    val urls: List<String> = listUrl

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the order in which CREATOR reads the values back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(urls)
        out.writeInt(position)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageUrlList> = SettingsRow(29)
    }
}
