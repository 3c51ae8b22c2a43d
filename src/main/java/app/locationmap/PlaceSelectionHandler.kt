/*
 * Reacts to a place picked in the Places autocomplete widget: it hides the card view and shows the
 * place's coordinates on the fragment's map. Errors are ignored.
 */
package app.locationmap

import android.view.View
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener

class PlaceSelectionHandler(val fr: MapFragment) : PlaceSelectionListener {
    override fun onPlaceSelected(place: Place) {
        fr.binding.cardView.visibility = View.GONE
        fr.showLocation(place.latLng as LatLng, fr.googleMap!!)
    }

    override fun onError(status: Status) {
    }
}
