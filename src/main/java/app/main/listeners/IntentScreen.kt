/*
 * A parcelable screen argument that carries a single uid. writeToParcel writes only that string,
 * and restoring it is left to CREATOR.
 */
package app.main.listeners

import android.os.Parcel
import app.login.ParcelableFactory
import ui.base.BaseViewModel

class IntentScreen(val uid: String) : BaseViewModel {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uid)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableFactory<IntentScreen>(1)
    }
}
