package app.call

import app.search.AddressLabelUpdater
import app.search.SettingFragment
import com.google.android.gms.maps.model.LatLng

/**
 * R8-merged (address, position) callback. Kind 3: the place picked on the map for the discovery
 * filters (owner SettingFragment) becomes the filters' place and label.
 */
class ActionCallback(private val owner: Any, private val kind: Int) : (String, LatLng) -> Unit {
    override fun invoke(address: String, latLng: LatLng) {
        when (kind) {
            else -> {
                val fragment = owner as SettingFragment
                fragment.hasSavedLocation = true
                AddressLabelUpdater(fragment, address, latLng, true).run()
            }
        }
    }
}
