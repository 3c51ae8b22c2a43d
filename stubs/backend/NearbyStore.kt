// Stands in for: the app's backend's nearby lists (GET /api/explore?nearby, GET /api/explore/new_user,
// GET /api/explore/verify): the caller's reported location and the other stored users by distance.
package backend

import java.util.Locale
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object NearbyStore {
    private const val EARTH_RADIUS_KM = 6371.0

    /** The verify_account_status of a reviewed and approved selfie. */
    private const val VERIFIED = 2

    /** Great-circle distance in km between two points given in degrees. */
    fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
        return 2 * EARTH_RADIUS_KM * asin(sqrt(a))
    }

    /** The caller's distance to another user as the app shows it ("1.5 km"), or null while either location is unknown. */
    private fun distanceLabel(caller: Account, other: Account): String? {
        val km = distance(caller, other) ?: return null
        return String.format(Locale.US, "%.1f km", km)
    }

    private fun distance(caller: Account, other: Account): Double? {
        val lat1 = caller.latitude ?: return null
        val lng1 = caller.longitude ?: return null
        val lat2 = other.latitude ?: return null
        val lng2 = other.longitude ?: return null
        return distanceKm(lat1, lng1, lat2, lng2)
    }

    /** The users the caller may see: everyone else who is not banned. */
    private fun others(users: UserStore, caller: Account) =
        users.all().filter { it !== caller && !it.isBanned }

    /**
     * GET /api/explore?nearby: a lat/lng in the query is the caller's new location; the answer is
     * the other users, nearest first (users without a location last), at most `limit` of them.
     */
    fun nearby(users: UserStore, caller: Account, query: Map<String, String>): List<Pair<Account, String?>> {
        val lat = query["lat"]?.toDoubleOrNull()
        val lng = query["lng"]?.toDoubleOrNull()
        if (lat != null && lng != null) {
            caller.latitude = lat
            caller.longitude = lng
        }
        val limit = query["limit"]?.toIntOrNull() ?: Int.MAX_VALUE
        return others(users, caller)
            .sortedWith(compareBy(nullsLast()) { distance(caller, it) })
            .take(limit)
            .map { it to distanceLabel(caller, it) }
    }

    /** GET /api/explore/new_user: the newest accounts first. */
    fun newUsers(users: UserStore, caller: Account): List<Pair<Account, String?>> =
        others(users, caller).sortedByDescending { it.profile.id }.map { it to distanceLabel(caller, it) }

    /** GET /api/explore/verify: the users whose selfie was approved, nearest first. */
    fun verified(users: UserStore, caller: Account): List<Pair<Account, String?>> =
        others(users, caller).filter { it.profile.verifyAccountStatus == VERIFIED }
            .sortedWith(compareBy(nullsLast()) { distance(caller, it) })
            .map { it to distanceLabel(caller, it) }
}
