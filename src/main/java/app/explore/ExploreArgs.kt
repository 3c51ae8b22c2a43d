/*
 * Carries a tab name, an optional Explore and three flags between screens, writing them to a
 * Parcel in a fixed order that the reading side must match field for field.
 */
package app.explore

import android.os.Parcel
import android.os.Parcelable
import app.login.ParcelableFactory
import me.melsavex.common.model.main.Explore
import ui.base.BaseViewModel

class ExploreArgs(
    val tabName: String,
    val explore: Explore? = null,
    val isSelected: Boolean = false,
    val isPinned: Boolean = true,
    val isLoaded: Boolean = false,
) : BaseViewModel {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tabName)
        out.writeParcelable(explore, flags)
        // Each flag is written as an int, 1 for true and 0 for false.
        out.writeInt(if (isSelected) 1 else 0)
        out.writeInt(if (isPinned) 1 else 0)
        out.writeInt(if (isLoaded) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreArgs> = ParcelableFactory(3)
    }
}
