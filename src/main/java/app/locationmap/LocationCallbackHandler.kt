/*
 * Forwards fused location callbacks to a LastLocationTracker: availability changes go to
 * onAvailability, and location fixes go to onLocation.
 */
package app.locationmap

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationCallbackHandler(private val tracker: LastLocationTracker) : LocationCallback() {
    override fun onLocationAvailability(availability: LocationAvailability) {
        super.onLocationAvailability(availability)
        tracker.onAvailability(availability.isLocationAvailable)
    }

    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)


        // When lastLocation is set, only that one fix is sent; otherwise every location in the
        // batch is sent in order.
        if (locationResult.lastLocation != null)
            tracker.onLocation(locationResult.lastLocation!!)
        else
            for (location in locationResult.locations) {
                tracker.onLocation(location)
            }
    }


}
