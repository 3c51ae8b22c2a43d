/*
 * Rebuilds parcelable objects for many screens from a Parcel, choosing the type by the kind number
 * fixed at construction; FlagsParcelable.CREATOR uses kind 0. createFromParcel reads fields in the
 * order each type writes them. Nested values, such as stickers inside a pack or ExploreArgs inside
 * ScreenParams, are read by a new factory of the matching kind on the same parcel. newArray maps
 * the same kinds to typed arrays. Both results are cast to T without a check, so a kind that does
 * not match T fails only where the value is later used.
 */
package app.login

import android.os.Parcel
import android.os.Parcelable

import app.action.ActionKind
import app.action.ActionParcelable
import app.call.CallState
import app.chat.GroupPeer
import app.chatdetail.actions.PeerInfo
import app.imageviewer.ImageUrlList
import app.screen.args.ScreenParams
import app.sticker.Sticker
import app.sticker.StickerPack
import app.chat.list.TabDestination
import app.explore.ExploreArgs
import app.main.listeners.IntentScreen
import app.mate.MateTab
import app.nearby.NearbyScreen
import app.profile.ProfileScreen
import app.saleoff.SaleOffScreen
import app.subscription.SubscriptionFeature
import app.subscription.SubscriptionScreen
import app.videocall.ui.ChannelInfo

import me.melsavex.common.model.main.Explore
import pl.droidsonroids.gif.GifAnimationMetaData

@Suppress("UNCHECKED_CAST")
class ParcelableFactory<T>(private val kind: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T {
        // Any kind outside 0..11 and 22..29 is handed to d_2.
        return when (kind) {
            // Each int counts as true when it is non-zero, which matches the 1 or 0 that
            // FlagsParcelable.writeToParcel writes.
            0 -> FlagsParcelable(parcel.readInt() != 0, parcel.readInt() != 0)
            1 -> IntentScreen(parcel.readString())
            2 -> TabDestination(parcel.readString())
            // The Explore is read with ExploreArgs' class loader, and the three flags follow it in
            // order.
            3 -> ExploreArgs(
                parcel.readString(),
                parcel.readParcelable<Explore>(ExploreArgs::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
            4 -> NearbyScreen(parcel.readString(), parcel.readInt() != 0)
            5 -> ProfileScreen(parcel.readString())
            6 -> MateTab(parcel.readString())
            7 -> {
                // The enum is stored by name. A null name throws at the !!, and an unknown name
                // makes valueOf throw IllegalArgumentException.
                ActionParcelable(
                    ActionKind.valueOf(
                        parcel.readString()!!
                    )
                )
            }
            // A leading int marks presence: 0 gives a null Long, and any other value is followed
            // by the Long itself.
            8 -> SaleOffScreen(if (parcel.readInt() == 0) null else parcel.readLong())
            9 -> SubscriptionFeature(parcel.readInt(), parcel.readString(), parcel.readString())
            10 -> {
                // This int is read only to move past it; SubscriptionScreen takes no arguments.
                parcel.readInt()
                SubscriptionScreen()
            }
            // The CallState is stored by name, as in kind 7.
            11 -> ChannelInfo(parcel.readString(), parcel.readString(), CallState.valueOf(parcel.readString()!!))
            // Three non-null strings come before a Long; a null string throws at the !!.
            22 -> Sticker(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readLong())
            // The stickers come as a count followed by each sticker's own fields.
            23 -> StickerPack(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                MutableList(parcel.readInt()) { ParcelableFactory<Sticker>(22).createFromParcel(parcel) },
                parcel.readLong()
            )
            25 -> GroupPeer(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString())
            26 -> PeerInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
            // ScreenParams starts with an ExploreArgs read inline as kind 3, so those five fields
            // come first in the parcel.
            27 -> ScreenParams(
                ParcelableFactory<ExploreArgs>(3).createFromParcel(parcel),
                parcel.readParcelable<Explore>(ScreenParams::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
            // A non-null string list comes first, then an int.
            29 -> ImageUrlList(parcel.createStringArrayList()!!, parcel.readInt())
            else -> GifAnimationMetaData.CREATOR.createFromParcel(parcel)
        } as T
    }
    
    /**
     * Kinds here mirror createFromParcel; any other kind, such as 24 or 28, gets
     * GifAnimationMetaData's array.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (kind) {
            0 -> arrayOfNulls<FlagsParcelable>(size)
            1 -> arrayOfNulls<IntentScreen>(size)
            2 -> arrayOfNulls<TabDestination>(size)
            3 -> arrayOfNulls<ExploreArgs>(size)
            4 -> arrayOfNulls<NearbyScreen>(size)
            5 -> arrayOfNulls<ProfileScreen>(size)
            6 -> arrayOfNulls<MateTab>(size)
            7 -> arrayOfNulls<ActionParcelable>(size)
            8 -> arrayOfNulls<SaleOffScreen>(size)
            9 -> arrayOfNulls<SubscriptionFeature>(size)
            10 -> arrayOfNulls<SubscriptionScreen>(size)
            11 -> arrayOfNulls<ChannelInfo>(size)
            22 -> arrayOfNulls<Sticker>(size)
            23 -> arrayOfNulls<StickerPack>(size)
            25 -> arrayOfNulls<GroupPeer>(size)
            26 -> arrayOfNulls<PeerInfo>(size)
            27 -> arrayOfNulls<ScreenParams>(size)
            29 -> arrayOfNulls<ImageUrlList>(size)
            else -> GifAnimationMetaData.CREATOR.newArray(size)
        } as Array<T?>
    }
}
