/*
 * Carries a call's channel id, caller name and state across a Parcel, written in that order with
 * the state as its name; reading must follow the same order.
 */
package app.videocall.ui

import android.os.Parcel
import android.os.Parcelable
import app.call.CallState
import app.login.ParcelableFactory
import ui.base.BaseViewModel

class ChannelInfo(val channelId: String, val callerName: String?, val callType: CallState) :
    BaseViewModel {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(channelId)
        out.writeString(callerName)
        out.writeString(callType.name)
    }

    /**
     * Returns a copy with only the state changed.
     */
    fun withState(state: CallState) = ChannelInfo(channelId, callerName, state)

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelInfo> = ParcelableFactory(11)
    }
}
