package me.melsavex.common.table

/**
 * A null user counts as not premium, since null never equals 1.
 */
fun isPremium(user: User?): Boolean {
    return user?.isPremiumAccount() == 1

}

/**
 * Applies only when the flag is exactly 1; null gives false.
 */
fun getShouldApplySaleOff(user: User?): Boolean {
    return user?.isOfferPremium() == 1

}

fun isSubscriberNew(user: User?): Boolean {
    return user?.isNewSubscriber() == 1

}
