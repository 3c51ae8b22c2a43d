/*
 * Wraps a fused location client. requestLocation starts high-accuracy updates at a 1000 ms
 * interval and also asks once for the last known location; both paths report through onLocation.
 * Lookup failures go to onError, and availability changes arrive through LocationCallbackHandler
 * at onAvailability. Callers set these lambdas before calling requestLocation, since the defaults
 * do nothing. stopLocationUpdates removes only the continuous updates.
 */
package app.locationmap

import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

class LastLocationTracker(context: Context) : OnSuccessListener<Location?>, OnFailureListener{
    override fun onSuccess(location: Location?) {
        // A null last location is dropped without calling any callback.
        location?.let { onLocation(it) }
    }

    override fun onFailure(exception: Exception) {
        onError(exception)
    }

    private var client: FusedLocationProviderClient? = null
    var onLocation: (Location) -> Unit = {}
    var onAvailability: (Boolean) -> Unit = {}
    var onError: (Exception) -> Unit = {}
    /**
     * Lazy, so a single handler instance is passed to both requestLocationUpdates and
     * removeLocationUpdates.
     */
    private val locationCallback by lazy { LocationCallbackHandler(this) }
    private var locationRequest: LocationRequest? = null

    init {
        // Both fields are still null when init runs, so the client and the request are always
        // created here.
        if (client == null)
            client = LocationServices.getFusedLocationProviderClient(context)

        if (locationRequest == null) {
            locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000)
                .build()
        }
    }

    fun requestLocation() {
        if (client != null && locationRequest != null)
            client!!.requestLocationUpdates(locationRequest!!, locationCallback, null)
        // Each call registers updates again and adds a new one-time last-location request.
        client?.lastLocation?.addOnSuccessListener(this)?.addOnFailureListener(this)
    }

    fun stopLocationUpdates() {
        client?.removeLocationUpdates(locationCallback)
    }
}
