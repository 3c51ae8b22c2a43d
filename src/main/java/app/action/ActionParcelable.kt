/*
 * Parcels an ActionType by writing only its name string, and builds instances back through the
 * shared ParcelableFactory creator.
 */
package app.action

import android.os.Parcel
import android.os.Parcelable
import app.login.ParcelableFactory
import ui.base.BaseViewModel

class ActionParcelable(val action: ActionType): BaseViewModel {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(action.name)
    }

    companion object {
        /**
         * Nothing else goes into the parcel, so whatever ParcelableFactory(7) reads back has to
         * consume exactly that one string.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ActionParcelable> =
            ParcelableFactory<ActionParcelable>(7) as Parcelable.Creator<ActionParcelable>
    }
}
