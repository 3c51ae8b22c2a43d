/*
 * Selects the mood stored in a user's configs, and falls back to the default index when the
 * configs come back null or hold a negative mood state. A null user is ignored.
 */
package app.nearby

import me.melsavex.common.model.main.Configs
import me.melsavex.common.table.User

class UserMoodLambda(
    private val owner: NearbyFragment
) : Function1<User?, Unit> {
    override fun invoke(user: User?) {
        user?.let {
            val configs = Configs.getConfigFromJsonString(it.configs)
            NearbyFragment.selectMood(owner,
                if ((configs?.mood_state ?: -1) >= 0) configs!!.mood_state else NearbyFragment.DEFAULT_MOOD
            )
        }
    }
}
