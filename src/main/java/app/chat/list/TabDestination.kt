package app.chat.list

import android.os.Parcel
import android.os.Parcelable
import app.login.ParcelableFactory
import ui.base.BaseViewModel

class TabDestination(val tabName: String) : BaseViewModel {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabDestination> = ParcelableFactory(2)
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Only tabName is written, and the read order in CREATOR must match this.
     */
    override fun writeToParcel(out: Parcel, flag: Int) = with(out) {
        writeString(tabName)
    }

}
