package me.melsavex.common.table

/** The new-subscriber check in the call form the sale-off screen uses. */
fun User?.isSubscriberNew(): Boolean = isSubscriberNew(this)
