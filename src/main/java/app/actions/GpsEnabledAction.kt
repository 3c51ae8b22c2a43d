package app.actions

import app.locationmap.MapFragment
import me.melsavex.app.ui.main.MainActivity

/**
 * Runs once GPS is on for the location picker: with no point picked yet (0, 0) it follows the
 * device's location, otherwise it shows the picked point.
 */
class GpsEnabledAction(
    private val noPointPicked: Boolean,
    private val fragment: MapFragment,
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        // The map may not be ready when GPS turns on; then nothing happens.
        val googleMap = fragment.googleMap ?: return
        val picked = fragment.selectedLatLng
        // A null picked point counts as none picked, so the device's location is tracked.
        if (noPointPicked || picked == null) {
            fragment.startLocationTracking(activity, googleMap)
        } else {
            fragment.showLocation(picked, googleMap)
        }
    }
}
