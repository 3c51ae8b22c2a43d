/*
 * Reverse-geocodes one coordinate on the calling dispatcher and hands the first address line to
 * AddressLabelUpdater on the main dispatcher.
 */
package app.search

import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

internal class AddressLookupTask(
    private val geocoder: Geocoder,
    private val latLng: LatLng,
    private val fragment: SettingFragment,
) {
    suspend fun run() {
        try {
            // At most one result is requested; a null list or an IOException ends the lookup with
            // no UI update.
            val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1) as List<Address>? ?: return
            // True only when both config lat and lng are nonzero, so a config of 0.0, 12.5 gives
            // false.
            val hasSavedLocation = fragment.mainActivity?.configs?.explore?.location?.let { location ->
                location.lat != 0.0 && location.lng != 0.0
            } ?: false

            if (addresses.isNotEmpty()) {
                val address = addresses[0].getAddressLine(0)
                withContext(Dispatchers.Main) {
                    AddressLabelUpdater(fragment, address, latLng, hasSavedLocation).run()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
