package app.main.listeners

/** A loaded value or the error that stopped its load; one of the two is null. */
data class Value<out T, out E>(val value: T, val error: E)
