/*
 * Holds two flags and writes each to a parcel as an int, 1 or 0, ads first. ParcelableFactory kind
 * 0 reads them back.
 */
package app.login

import android.os.Parcel
import ui.base.BaseViewModel

class FlagsParcelable(private val adsEnabled: Boolean, private val analyticsEnabled: Boolean) :
    BaseViewModel {
    /** The sign-in screen's state: an interstitial is shown on arrival. */
    val showAd: Boolean get() = adsEnabled

    override fun describeContents(): Int = 0
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match kind 0 of ParcelableFactory, which reads adsEnabled first.
        parcel.writeInt(if (adsEnabled) 1 else 0)
        parcel.writeInt(if (analyticsEnabled) 1 else 0)
    }
    
    companion object {
        @JvmField
        val CREATOR = ParcelableFactory<FlagsParcelable>(0)
    }
    
}
