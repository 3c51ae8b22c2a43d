package net.ralmero.android

/**
 * A step of zero is refused: fromClosedRange throws IllegalArgumentException.
 */
object SerializerLookup {
    /**
     * The last element of the progression from [start] towards [end] by [step]: the largest (for a
     * positive step) value not past [end] that start reaches in whole steps, e.g. 1, 10, 4 gives 9.
     */
    @JvmStatic
    fun lastElement(start: Int, end: Int, step: Int): Int =
        IntProgression.fromClosedRange(start, end, step).last
}
