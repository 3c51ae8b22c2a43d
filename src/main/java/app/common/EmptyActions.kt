package app.common

/** Ready-made actions for callers that must pass one but want nothing done. */
object EmptyActions {
    /** Does nothing. */
    @JvmField
    val NONE: () -> Unit = {}
}
