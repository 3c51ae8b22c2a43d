package app.locationmap

import android.app.Activity
import android.content.Context
import android.location.LocationManager

/** Checks the device's location settings before a screen asks for the position. */
object LocationSettingsHelper {
    /**
     * Runs onEnabled when the device's location is on (GPS or network provider), otherwise
     * onDisabled.
     */
    fun checkLocationSettings(activity: Activity, onEnabled: () -> Unit, onDisabled: () -> Unit) {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        if (enabled) onEnabled() else onDisabled()
    }
}
