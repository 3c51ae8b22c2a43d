/*
 * Carries a chat peer's identity, name, avatar, group id and group flag between screens as a
 * Parcelable. writeToParcel writes the five fields in declaration order, with the boolean stored
 * as 1 or 0. Reading is left to PeerInfoCreator built with code 26, which must read the fields
 * back in that same order.
 */
package app.chatdetail.actions

import android.os.Parcel
import android.os.Parcelable
import app.login.ParcelableFactory as PeerInfoCreator
import ui.base.BaseViewModel

data class PeerInfo(
    val peerId: String,
    val name: String,
    val avatar: String,
    val groupId: String,
    val isGroup: Boolean,
) : BaseViewModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(peerId)
            writeString(name)
            writeString(avatar)
            writeString(groupId)
            writeInt(if (isGroup) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeerInfo> =
            PeerInfoCreator(26)
    }
}
