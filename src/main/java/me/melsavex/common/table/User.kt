/*
 * Three top-level checks reduce a nullable User to a Boolean, and every extension form below
 * delegates to them.
 */
package me.melsavex.common.table

/**
 * A null user makes the safe call give null, which never equals 1, so the result is false.
 */
fun isPremium(user: User?): Boolean {
    return user?.isPremiumAccount() == 1

}

fun getShouldApplySaleOff(user: User?): Boolean {
    return user?.isOfferPremium() == 1

}

fun isSubscriberNew(user: User?): Boolean {
    return user?.isNewSubscriber() == 1

}

// The callers' forms of the three checks above: user.isPremium(), user.isPremium,
// user.shouldApplySaleOff, it.getShouldApplySaleOff() and user.isSubscriberNew.
@JvmName("isPremiumExt")
fun User?.isPremium(): Boolean = isPremium(this)

val User?.isPremium: Boolean
    /**
     * JvmName keeps this getter's JVM name apart from the same-named functions.
     */
    @JvmName("isPremiumProperty") get() = isPremium(this)

val User?.shouldApplySaleOff: Boolean
    @JvmName("shouldApplySaleOffProperty") get() = getShouldApplySaleOff(this)

@JvmName("getShouldApplySaleOffExt")
fun User?.getShouldApplySaleOff(): Boolean = getShouldApplySaleOff(this)

val User?.isSubscriberNew: Boolean
    @JvmName("isSubscriberNewProperty") get() = isSubscriberNew(this)
