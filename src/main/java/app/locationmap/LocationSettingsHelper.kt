/*
 * Extension on MainActivity that checks whether device settings allow a high-accuracy location
 * request. Completion goes to GpsSettingsListener, which calls success or shows a resolution
 * dialog.
 */
package app.locationmap

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import me.melsavex.app.ui.main.MainActivity

fun MainActivity.requestGPS(success: () -> Unit, error: (e: Exception) -> Any?) {
    val locationRequest: LocationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 0)
        .build()

    // setAlwaysShow(true) marks location as required, which changes the wording of the resolution
    // dialog.
    val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest)
        .setAlwaysShow(true)

    val task = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build())
    // A failed task reaches both listeners: GpsSettingsListener may show a dialog, and error is
    // still called.
    task.addOnCompleteListener(GpsSettingsListener(success, this))
        .addOnFailureListener { error(it) }
}
