package progression

/**
 * A progression of values of type `Long`.
 */
abstract class LongProgression: Iterable<Long> {
    /**
     * The first element in the progression.
     */
    val first: Long
    
    /**
     * The last element in the progression.
     */
    val last: Long
    
    /**
     * The step of the progression.
     */
    val step: Long
    
    /**
     * Step is always 1; start > endInclusive leaves last below first.
     */
    constructor(start: Long, endInclusive: Long) {
        this.first = start
        var end = endInclusive
        // Any Long % 1L is 0, so diff is 0 and end is never moved; last always equals
        // endInclusive.
        if (start < end) {
            // Align the last element to the progression with step 1
            val endMod = (end % 1L).let { if (it < 0L) it + 1L else it }
            val startMod = (start % 1L).let { if (it < 0L) it + 1L else it }
            val diff = (endMod - startMod) % 1L
            end -= if (diff < 0L) diff + 1L else diff
        }
        this.last = end
        this.step = 1L
    }

    override fun iterator(): LongIterator =
        kotlin.ranges.LongProgression.fromClosedRange(first, last, step).iterator()
    
    companion object
}
