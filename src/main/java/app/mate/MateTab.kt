/*
 * A pager tab that holds only its name. It is written to and read from a Parcel as one string, so
 * a fragment can recover it from its arguments.
 */
package app.mate

import android.os.Parcel
import android.os.Parcelable
import ui.base.BaseViewModel

class MateTab(val tabName: String) : BaseViewModel, Parcelable {

    /**
     * If the parcel yields a null string, the tab gets an empty name.
     */
    constructor(parcel: Parcel) : this(parcel.readString().orEmpty()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tabName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MateTab> {
        override fun createFromParcel(parcel: Parcel): MateTab {
            return MateTab(parcel)
        }

        override fun newArray(size: Int): Array<MateTab?> {
            return arrayOfNulls(size)
        }
    }
}
