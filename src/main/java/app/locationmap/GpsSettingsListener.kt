/*
 * Handles the result of a location-settings check. When the result reports location as present it
 * calls onSuccess, and when the check fails with RESOLUTION_REQUIRED it asks the user, through a
 * system dialog on the given activity, to change the settings. The dialog's outcome goes to that
 * activity under requestCode, not to this listener, so onSuccess is not called after the user
 * accepts.
 */
package app.locationmap

import android.app.Activity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import me.melsavex.app.ui.main.MainActivity

class GpsSettingsListener(private val onSuccess: () -> Unit, activity: MainActivity) :
    OnCompleteListener<LocationSettingsResponse?> {

    val activity: Activity = activity

    private val requestCode = 11001

    override fun onComplete(task: Task<LocationSettingsResponse?>) {
        try {
            // getResult rethrows a failed task's ApiException, so the catch block below can read
            // its status code.
            val response =
                task.getResult(ApiException::class.java)
            // A null response or a null states object counts as not present, and then no callback
            // is made.
            val gpsEnabled = response?.locationSettingsStates?.isLocationPresent == true

            if (gpsEnabled)
                onSuccess()
        } catch (ex: ApiException) {
            // Status codes other than RESOLUTION_REQUIRED end here with no callback and no dialog.
            when (ex.statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                    // Location settings are not satisfied. But could be fixed by showing the user
                    // a dialog.
                    try {
                        // Cast to a resolvable exception.
                        val resolvable = ex as? ResolvableApiException
                        // Show the dialog by calling startResolutionForResult().
                        resolvable?.startResolutionForResult(
                            activity,
                            requestCode
                        )
                    } catch (e: java.lang.Exception) {
                        // Ignore the error.
                    }
            }
        }
    }
}
