// Stands in for: the profile boost of the app's REST backend (the server behind base_url),
// POST /api/user/boost_profile. A boost costs the Boost credits and runs for a while; its window
// is kept in the user's configs ("boost_expires_time": start, end and duration in seconds, status
// 1 while it runs, 0 after) with the count of boosts bought ("boost_times").
package backend

import org.json.JSONObject

class BoostStore(private val clock: () -> Long = System::currentTimeMillis) {
    /** A boost the server does not start: the HTTP status and the reason. */
    class Refused(val status: Int, message: String) : Exception(message)

    /**
     * Boosts the account's profile (type 1: paid with coins). A boost that is still running is left
     * as it is and costs nothing; else [COST] coins are taken and a new window of [DURATION_SECONDS]
     * starts now.
     */
    @Synchronized
    fun boost(account: Account, type: Int?) {
        if (type != 1) throw Refused(422, "unknown boost type")
        val configs = refresh(account)
        val now = clock() / 1000
        if (configs.optJSONObject("boost_expires_time")?.optInt("status") == 1) return
        val credits = account.profile.credits ?: 0
        if (credits < COST) throw Refused(402, "not enough coins")
        account.profile.credits = credits - COST
        configs.put("boost_expires_time", JSONObject()
            .put("start", now).put("end", now + DURATION_SECONDS).put("duration", DURATION_SECONDS).put("status", 1))
        configs.put("boost_times", configs.optInt("boost_times") + 1)
        account.profile.configs = configs.toString()
    }

    /** The account's configs, with a boost whose end has passed marked over (status 0). */
    @Synchronized
    fun refresh(account: Account): JSONObject {
        val configs = account.profile.configs?.takeIf { it.isNotBlank() }
            ?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()
        val window = configs.optJSONObject("boost_expires_time")
        if (window != null && window.optInt("status") == 1 && window.optLong("end") <= clock() / 1000) {
            window.put("status", 0)
            account.profile.configs = configs.toString()
        }
        return configs
    }

    companion object {
        /** The coins of a boost (the app's CreditType.Boost). */
        const val COST = 100

        const val DURATION_SECONDS = 30 * 60
    }
}
