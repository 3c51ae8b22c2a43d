/*
 * Holds one group member's ids, name, avatar and optional note, and writes them to a Parcel as
 * five strings. The shared CREATOR rebuilds instances, so its read order must follow this write
 * order exactly.
 */
package app.chat

import android.os.Parcel
import android.os.Parcelable
import app.login.ParcelableFactory as ParcelCreator
import ui.base.BaseViewModel

class GroupPeer(val peerId: String, val name: String, val avatar: String, val groupId: String, val note: String?) :
    BaseViewModel {

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(peerId)
        writeString(name)
        writeString(avatar)
        writeString(groupId)
        writeString(note)
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<GroupPeer> = ParcelCreator<GroupPeer>(25) as Parcelable.Creator<GroupPeer>
    }
}
