package debug

/** Marks callbacks that deliberately do nothing. */
object NoOpHelper {
    /** Does nothing. */
    @JvmStatic
    fun trace() = Unit
}
