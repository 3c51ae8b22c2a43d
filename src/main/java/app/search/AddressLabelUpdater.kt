/*
 * Stores a chosen address and its coordinates on the settings fragment, then rewrites the location
 * label with the radius. The label names the address only if it came from the current location or
 * a saved one; otherwise it uses the generic near-you text.
 */
package app.search

import com.google.android.gms.maps.model.LatLng
import me.melsavex.app.R

class AddressLabelUpdater (
    private val fragment: SettingFragment,
    private val fullAddress: String,
    private val latLng: LatLng,
    private val fromCurrentLocation: Boolean
) : Runnable {
    override fun run() {
        fragment.address = fullAddress
        fragment.latitude = latLng.latitude
        fragment.longitude = latLng.longitude

        fragment.binding.locationText.text = fragment.requireContext().resources
            .getString(R.string.near_you_radius)
            .format(
                if (fromCurrentLocation || fragment.hasSavedLocation)
                    fragment.address else fragment.requireContext().resources.getString(
                    R.string.near_you),
                fragment.maxRadius)
    }
}
