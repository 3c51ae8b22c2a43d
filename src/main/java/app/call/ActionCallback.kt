package app.call

import app.search.SettingFragment
import com.google.android.gms.maps.model.LatLng

/**
 * R8-merged (radius km, position) callback. Kind 3: the place and radius picked on the map for the
 * discovery filters (owner SettingFragment) become the filters' radius and place; the place's
 * label is looked up from its position.
 */
class ActionCallback(private val owner: Any, private val kind: Int) : (Int, LatLng) -> Unit {
    override fun invoke(radiusKm: Int, latLng: LatLng) {
        when (kind) {
            else -> {
                // Every kind takes this branch, so the owner must be a SettingFragment or the cast
                // throws.
                val fragment = owner as SettingFragment
                fragment.maxRadius = radiusKm
                fragment.hasSavedLocation = true
                fragment.latitude = latLng.latitude
                fragment.longitude = latLng.longitude
                // The label is looked up only after the radius and coordinates are stored.
                fragment.lookupAddress(latLng)
            }
        }
    }
}
