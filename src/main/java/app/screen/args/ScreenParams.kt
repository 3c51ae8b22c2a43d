/*
 * Bundles an ExploreArgs, an optional Explore and three display flags into one value that can be
 * written to a Parcel. Whatever reads it back, including the CREATOR built by ParcelCreator, has
 * to follow the order that writeToParcel uses.
 */
package app.screen.args

import android.os.Parcel
import android.os.Parcelable
import app.explore.ExploreArgs
import app.login.ParcelableFactory as ParcelCreator
import me.melsavex.common.model.main.Explore
import ui.base.BaseViewModel

class ScreenParams(
    val screen: ExploreArgs,
    val explore: Explore?,
    val showHeader :Boolean ,
    val showFooter :Boolean,
    val animated :Boolean

) : BaseViewModel {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        screen.writeToParcel(out, flags)
        out.writeParcelable(explore, flags)
        // Each flag is stored as an int, 1 for true and 0 for false, right after screen and
        // explore.
        out.writeInt(if (showHeader) 1 else 0)
        out.writeInt(if (showFooter) 1 else 0)
        out.writeInt(if (animated) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ScreenParams> = ParcelCreator<ScreenParams>(27) as Parcelable.Creator<ScreenParams>
    }
}
