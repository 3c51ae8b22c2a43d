/*
 * One click listener serves several MapFragment buttons, chosen by action. Action 0 just leaves
 * the screen, action 1 passes the chosen radius and point to addressCallback before leaving, and
 * any other value restarts location tracking and zooms the camera to the selected point.
 */
package app.locationmap

import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition

internal class MapActionClickListener(private val fr : MapFragment, private val action : Int) : View.OnClickListener {

      override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fr.activity?.onBackPressed()
            }
            1 -> {
                // With no selected point, action 1 leaves without calling addressCallback.
                fr.selectedLatLng?.let {
                    fr.addressCallback(fr.radiusKm, it)
                }
                fr.activity?.onBackPressed()
            }
            else -> {
                if (fr.selectedLatLng != null) {
                    // googleMap must already be set, or this throws.
                    fr.startLocationTracking(fr.requireContext(), fr.googleMap!!)

                    fr.googleMap!!.animateCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder()
                                .target(fr.selectedLatLng!!)
                                .zoom(10f)
                                .build()
                        )
                    )
                }

            }
        }
    }

}
