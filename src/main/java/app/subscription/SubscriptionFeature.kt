/*
 * Holds one feature page (icon resource, title and description) and implements Parcelable so that
 * it can be written to and rebuilt from a Parcel.
 */
package app.subscription

import android.os.Parcel
import android.os.Parcelable
import ui.base.BaseViewModel

class SubscriptionFeature(
    val iconRes: Int,
    val title: String,
    val desc: String) : BaseViewModel, Parcelable {
    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel: the int first, then
     * title, then desc.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(iconRes)
        out.writeString(title)
        out.writeString(desc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionFeature> = object : Parcelable.Creator<SubscriptionFeature> {
            // The assertions throw if a string was written as null. The constructor accepts only
            // non-null strings, so parcels written by writeToParcel always satisfy them.
            override fun createFromParcel(parcel: Parcel) =
                SubscriptionFeature(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<SubscriptionFeature>(size)
        }
    }
}
