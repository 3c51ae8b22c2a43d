/*
 * Turns a point into its first address line and, on the main thread, passes it to
 * AddressDisplayCoroutine. It is meant to be run off the main thread.
 */
package app.locationmap

import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReverseGeocodeJob(
    private val geocoder: Geocoder,
    private val latLng: LatLng,
    private val mapFragment: MapFragment
) {
    suspend fun run() {
        try {
            // Asks for at most one result; a null list ends the job without showing anything.
            val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1) ?: return
            if (addresses.isNotEmpty()) {
                val address = addresses[0].getAddressLine(0)
                withContext(Dispatchers.Main) {
                    AddressDisplayCoroutine(mapFragment, address).run()
                }
            }
        } catch (e: IOException) {
            // A failed lookup is only printed, and no address is shown.
            e.printStackTrace()
        }
    }
}
