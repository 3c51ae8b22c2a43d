package comparisons

/** Null-safe comparison of two comparable values; null comes first. */
object ComparisonHelper {
    /**
     * Example: (null, 3) gives -1, (null, null) gives 0, and (3, null) gives 1.
     */
    fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)
}
