package coins

import app.explore.CoinAction
import app.explore.UserType
import me.melsavex.common.table.User
import me.melsavex.common.table.isPremium

/**
 * How this user stands for action: premium users are Premium, users with enough credits for its
 * cost Free, everyone else (also no user) NoMoreCoins.
 */
fun User?.checkIsTypeUser(action: CoinAction): UserType = when {
    this == null -> UserType.NoMoreCoins
    // Premium is checked before credits, so a premium user is never NoMoreCoins.
    isPremium() -> UserType.Premium
    // Equal counts as enough: 10 credits against a cost of 10 gives Free.
    credits >= action.cost -> UserType.Free
    else -> UserType.NoMoreCoins
}
