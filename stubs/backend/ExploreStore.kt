// Stands in for: the app's REST backend, its explore and friend-status part (GET /api/explore,
// POST /api/friend, api/friend/report, POST /api/friend/chat): the reactions, matches, reports and
// blocks between the stored users, and the explore list filtered by the caller's explore configs.
package backend

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import me.melsavex.data.response.authenticate.UserApiResponse

class ExploreStore {
    /** caller uid -> (friend uid -> the status the caller set: LIKE, DISLIKE or BLOCK), in order. */
    private val reactions = HashMap<String, LinkedHashMap<String, Int>>()

    /** Pairs of uids that liked each other. */
    val matches = mutableSetOf<Set<String>>()

    /** (reporter uid, reported uid, reason code) in the order they came. */
    val reports = mutableListOf<Triple<String, String, String>>()

    /** The chat groups opened with "chat now": group id -> its two uids. */
    val chats = LinkedHashMap<String, Set<String>>()

    /** The status [from] set for [to], or null. */
    @Synchronized
    fun statusOf(from: String, to: String): Int? = reactions[from]?.get(to)

    /** One friend-status action; true when it made a match (a like answering a like). */
    @Synchronized
    fun setStatus(caller: Account, friendUid: String, status: Int): Boolean {
        val me = caller.profile.uid!!
        val mine = reactions.getOrPut(me) { LinkedHashMap() }
        when (status) {
            LIKE, DISLIKE -> {
                charge(caller.profile, REACTION_COST)
                mine.remove(friendUid)
                mine[friendUid] = status
                if (status == LIKE && reactions[friendUid]?.get(me) == LIKE) {
                    matches += setOf(me, friendUid)
                    return true
                }
            }
            UNDO -> {
                // The app offers an undo for 10 coins ("Use 10").
                charge(caller.profile, UNDO_COST)
                mine.remove(friendUid)
                matches -= setOf(me, friendUid)
            }
            BLOCK -> {
                mine[friendUid] = BLOCK
                matches -= setOf(me, friendUid)
            }
            DELETE -> {
                matches -= setOf(me, friendUid)
                // Status 0 also lifts the caller's block (the settings' unblock).
                if (mine[friendUid] == BLOCK) mine.remove(friendUid)
            }
        }
        return false
    }

    /** A reaction or undo costs [cost] credits unless the user is premium or has free reactions left. */
    private fun charge(profile: UserApiResponse, cost: Int) {
        when {
            profile.isPremiumAccount == 1 -> {}
            (profile.freeReaction ?: 0) > 0 -> profile.freeReaction = profile.freeReaction!! - 1
            else -> profile.credits = ((profile.credits ?: 0) - cost).coerceAtLeast(0)
        }
    }

    @Synchronized
    fun report(caller: Account, friendUid: String, reason: String) {
        reports += Triple(caller.profile.uid!!, friendUid, reason)
    }

    /**
     * The chat group of the caller and [friendUid] (the same id from either side); opening it from
     * a card takes [CHAT_COST] credits, nothing from a premium user.
     */
    @Synchronized
    fun openChat(caller: Account, friendUid: String): String {
        val profile = caller.profile
        if (profile.isPremiumAccount != 1) profile.credits = ((profile.credits ?: 0) - CHAT_COST).coerceAtLeast(0)
        val pair = setOf(profile.uid!!, friendUid)
        val id = pair.sorted().joinToString("_")
        chats[id] = pair
        return id
    }

    /**
     * The cards the caller is offered: other public users the caller has not reacted to, who have
     * not blocked the caller, within the caller's explore configs (gender, age range, radius around
     * the configured location or [lat]/[lng]), nearest first. Each comes with its distance in km
     * (null when either side has no location).
     */
    @Synchronized
    fun explore(caller: Account, all: List<Account>, lat: Double?, lng: Double?, limit: Int?): List<Pair<Account, Double?>> {
        val me = caller.profile.uid!!
        val filter = ExploreFilter.of(caller.profile.configs)
        // The app sends 0,0 for a position it does not know.
        val lat = lat?.takeIf { it != 0.0 }
        val lng = lng?.takeIf { it != 0.0 }
        // The configured location wins; else the position the app sends; else the stored one.
        val originLat = filter.lat ?: lat ?: caller.latitude
        val originLng = filter.lng ?: lng ?: caller.longitude
        if (lat != null && lng != null) {
            caller.latitude = lat
            caller.longitude = lng
        }
        val seen = reactions[me].orEmpty()
        return all.asSequence()
            .filter { it.profile.uid != me && !it.isBanned && it.profile.publicProfile != 0 }
            // A card opens on its first photo (FeedViewHolder): users with none are not served.
            .filter { it.profile.photos.isNotEmpty() }
            .filter { it.profile.uid !in seen }
            .filter { reactions[it.profile.uid]?.get(me) != BLOCK }
            .filter { filter.acceptsGender(it.profile.gender) }
            .filter { account -> account.profile.yearOld.let { it == null || it in filter.minAge..filter.maxAge } }
            .map { account ->
                val distance = if (originLat != null && originLng != null && account.latitude != null && account.longitude != null) {
                    distanceKm(originLat, originLng, account.latitude!!, account.longitude!!)
                } else null
                account to distance
            }
            .filter { (_, distance) -> filter.radiusKm == null || distance == null || distance <= filter.radiusKm }
            .sortedBy { (_, distance) -> distance ?: Double.MAX_VALUE }
            .let { if (limit != null && limit > 0) it.take(limit) else it }
            .toList()
    }

    /** The caller's explore configs: {"explore":{"old":{"to","from"},"gender","location":{"max","lat","lng"}}}. */
    class ExploreFilter(
        val gender: Int,
        val minAge: Int,
        val maxAge: Int,
        val radiusKm: Double?,
        val lat: Double?,
        val lng: Double?,
    ) {
        /** 0 is everyone; 1 the men (gender 1); any other value the others. */
        fun acceptsGender(gender: Int?): Boolean = when (this.gender) {
            0 -> true
            1 -> gender == 1
            else -> gender != 1
        }

        companion object {
            private val json = Json { ignoreUnknownKeys = true; isLenient = true }

            fun of(configs: String?): ExploreFilter {
                val explore = runCatching { json.parseToJsonElement(configs!!).jsonObject["explore"]!!.jsonObject }.getOrNull()
                    ?: return ExploreFilter(0, 18, 100, null, null, null)
                val old = runCatching { explore["old"]!!.jsonObject }.getOrNull()
                // The app writes the bounds under "to" and "from" in either order.
                val a = old?.get("to")?.jsonPrimitive?.intOrNull ?: 18
                val b = old?.get("from")?.jsonPrimitive?.intOrNull ?: 100
                val location = runCatching { explore["location"]!!.jsonObject }.getOrNull()
                val max = location?.get("max")?.jsonPrimitive?.contentOrNull?.toDoubleOrNull()
                val lat = location?.get("lat")?.jsonPrimitive?.doubleOrNull?.takeIf { it != 0.0 }
                val lng = location?.get("lng")?.jsonPrimitive?.doubleOrNull?.takeIf { it != 0.0 }
                return ExploreFilter(
                    gender = explore["gender"]?.jsonPrimitive?.intOrNull ?: 0,
                    minAge = minOf(a, b),
                    maxAge = maxOf(a, b),
                    // 500 km is the whole country: no radius.
                    radiusKm = max?.takeIf { it > 0 && it < WHOLE_COUNTRY },
                    lat = lat,
                    lng = lng,
                )
            }
        }
    }

    companion object {
        const val DELETE = 0
        const val BLOCK = 4
        const val LIKE = 5
        const val DISLIKE = 6
        const val UNDO = 7
        const val REACTION_COST = 10
        const val UNDO_COST = 10
        const val CHAT_COST = 80
        const val WHOLE_COUNTRY = 500.0

        /** Great-circle distance in km. */
        fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLng = Math.toRadians(lng2 - lng1)
            val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
            return 2 * 6371.0 * asin(sqrt(h))
        }
    }
}
