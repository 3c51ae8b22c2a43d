// Stands in for: the random matching and "who liked me" parts of the app's REST backend (the server
// behind base_url): POST /api/friend/mate pairs the caller with another stored user and spends a
// free matching request or coins, POST /api/friend/chat/mate opens the chat of such a pair, and
// GET /api/explore/who_liked lists the users whose likes are stored for the caller.
package backend

/** Why a matching request was refused. */
class MateRefused(val status: Int, message: String) : Exception(message)

class MateStore(private val users: UserStore) {
    /** The mates each user was paired with, by uid, oldest first. */
    private val mates = HashMap<String, MutableList<String>>()

    /** The chat groups opened between mates, oldest first. */
    private val chats = mutableListOf<String>()

    /** Stored likes, as (from uid, to uid), oldest first. */
    private val likes = mutableListOf<Pair<String, String>>()

    /** Records that [fromUid] liked [toUid]. */
    @Synchronized
    fun like(fromUid: String, toUid: String) {
        if ((fromUid to toUid) !in likes) likes += fromUid to toUid
    }

    /** The users who liked [uid], newest first. */
    @Synchronized
    fun likersOf(uid: String): List<Account> =
        likes.filter { it.second == uid }.reversed().mapNotNull { users.byUid(it.first) }

    /** The mates [uid] was paired with. */
    @Synchronized
    fun matesOf(uid: String): List<String> = mates[uid].orEmpty().toList()

    /**
     * Pairs [caller] with another user, preferring one not yet paired with them. A free matching
     * request is spent first; without one the matching costs [COST] coins, [PREMIUM_COST] for a
     * premium account. Returns the mate and the match percent.
     */
    @Synchronized
    fun mate(caller: Account): Pair<Account, Int> {
        val uid = caller.profile.uid!!
        val candidates = users.all().filter { it !== caller && !it.isBanned }
        if (candidates.isEmpty()) throw MateRefused(404, "no one to pair with")
        val profile = caller.profile
        val free = profile.freeMatchingRequest ?: 0
        if (free > 0) {
            profile.freeMatchingRequest = free - 1
        } else {
            val cost = if (profile.isPremiumAccount == 1) PREMIUM_COST else COST
            val credits = profile.credits ?: 0
            if (credits < cost) throw MateRefused(402, "not enough coins")
            profile.credits = credits - cost
        }
        val known = mates[uid].orEmpty()
        val mate = candidates.firstOrNull { it.profile.uid !in known } ?: candidates.first()
        val mateUid = mate.profile.uid!!
        mates.getOrPut(uid) { mutableListOf() }.apply { remove(mateUid); add(mateUid) }
        mates.getOrPut(mateUid) { mutableListOf() }.apply { remove(uid); add(uid) }
        return mate to percent(caller, mate)
    }

    /** The chat group of [caller] and their mate [friendUid]; null when the two were never paired. */
    @Synchronized
    fun chatGroup(caller: Account, friendUid: String): String? {
        val uid = caller.profile.uid!!
        if (friendUid !in mates[uid].orEmpty()) return null
        val group = "mate_" + listOf(uid, friendUid).sorted().joinToString("_")
        if (group !in chats) chats += group
        return group
    }

    /** The chat groups opened between mates. */
    @Synchronized
    fun openedChats(): List<String> = chats.toList()

    /** Closer ages match better: 99 % for the same age, 5 points less a year apart, at least 50 %. */
    private fun percent(a: Account, b: Account): Int {
        val gap = Math.abs((a.profile.yearOld ?: 0) - (b.profile.yearOld ?: 0))
        return (99 - 5 * gap).coerceAtLeast(50)
    }

    companion object {
        /** Coins of one matching (MatchingType.Matching) and of a premium one (MatchingPremium). */
        const val COST = 100
        const val PREMIUM_COST = 30
    }
}
