/*
 * Sets up a MapFragment's map in order. It suspends until getMapAsync delivers the GoogleMap,
 * turns off zoom gestures, and suspends again until the map has loaded. It then asks MainActivity
 * to check GPS settings and finally installs the map click listener. Every later step relies on
 * owner.googleMap being set by the first.
 */
package app.locationmap

import app.actions.GpsEnabledAction
import app.flow.MultiActionLambda
import com.google.android.gms.maps.SupportMapFragment
import com.google.firebase.database.android.a_2
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.suspendCoroutine

internal class MapSetupCoroutine(private val owner : MapFragment, private val mapFragment : SupportMapFragment) {

    internal suspend fun run() {
        owner.googleMap = suspendCancellableCoroutine { cont ->
            val callback = MapReadyCallback(cont)
            mapFragment.getMapAsync(callback)
        }

        owner.googleMap?.uiSettings?.setZoomGesturesEnabled(false)

        // Wait until the map has finished loading
        suspendCoroutine<Unit> { cont ->
            val callback = ActionCallback(cont)
            owner.googleMap!!.setOnMapLoadedCallback(callback)
        }


        // GpsEnabledAction gets true only when the selected point is exactly 0.0, 0.0; a null
        // point gives false.
        owner.mainActivity?.let { activity ->
            activity.requestGPS(
                GpsEnabledAction(owner.selectedLatLng?.latitude == 0.0 && owner.selectedLatLng?.longitude == 0.0, owner, activity),
                MultiActionLambda(owner, 18)
            )
        }

        owner.googleMap!!.setOnMapClickListener(a_2(owner, 15))

    }

}
