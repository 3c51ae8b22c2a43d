/*
 * Acts as a result callback whose handling is fixed by the mode given at construction. Modes 0 to
 * 2 expect a User and save it on the main activity. Mode 2, used by the search button, also hides
 * the dialog, posts a refresh event and goes back. Any other mode expects a Location and looks up
 * its address only if no location is saved.
 */
package app.search

import android.location.Location
import app.events2.EventBusUtil
import app.events2.EventDataBus
import app.events2.EventType
import com.google.android.gms.maps.model.LatLng
import me.melsavex.common.table.User

class SearchResultHandler (
    private val fragment : SettingFragment,
    private val mode : Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            // A value of the wrong type throws ClassCastException at these casts.
            0 -> handleUser(p1 as User)
            1 -> handleUser(p1 as User)
            2 -> handleUser(p1 as User)
            else -> {
                val location = p1 as Location
                if (!fragment.hasSavedLocation)
                    fragment.lookupAddress(LatLng(location.latitude, location.longitude))
            }
        }
    }

    fun handleUser(user: User) {
        when (mode) {
            0 -> {
                fragment.mainActivity?.saveUser(user)

            }
            1 -> {
                fragment.mainActivity?.saveUser(user)

            }
            else -> {
                fragment.hideDialog()
                fragment.mainActivity?.saveUser(user)
                EventBusUtil.eventBus.post(EventDataBus(EventType.EVENT_REFRESH, Unit))
                fragment.activity?.onBackPressed()
            }
        }
    }
}
