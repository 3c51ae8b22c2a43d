package markers

/** Marker values that stand in for "no value" where null is a value of its own. */
object Sentinels {
    /** Sent in place of a null element, so the receiving side can tell it from no element. */
    @JvmField
    val NULL_VALUE = Any()

    /** Stands for "the channel was closed" where an element was expected. */
    @JvmField
    val CHANNEL_CLOSED = Any()
}
