package app.explore

import me.melsavex.common.table.User

/** What coins are spent on, and how many it costs. */
enum class CreditType(val amount: Int) {
    /** Boosting the profile for a while. */
    Boost(100);

    /** How a user stands against a price; callers act on the ordinal (2 pay, 3 out of coins). */
    enum class Check { NoUser, Reserved, Enough, OutOfCoin }

    companion object {
        /** Whether [user] can pay for [type]. */
        @JvmStatic
        fun check(user: User?, type: CreditType): Check = when {
            // Reserved is never returned here.
            user == null -> Check.NoUser
            // The bound is inclusive: for Boost, 100 credits gives Enough and 99 gives OutOfCoin.
            user.credits >= type.amount -> Check.Enough
            else -> Check.OutOfCoin
        }
    }
}
