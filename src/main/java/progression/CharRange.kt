package progression

/**
 * A range of values of type `Char`.
 */
class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {
    /**
     * All empty ranges are equal whatever their bounds, e.g. 'b'..'a' equals 'z'..'y'.
     */
    override fun equals(other: Any?): Boolean =
        other is CharRange && (first > last && other.first > other.last || first == other.first && last == other.last)
    
    /**
     * Every empty range hashes to -1, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int =
        if (first > last) -1 else (31 * first.code + last.code)

    /** Checks if the specified [value] belongs to this range. */
    operator fun contains(value: Char): Boolean = first <= value && value <= last
    
    override fun toString(): String = "$first..$last"
    
    companion object Companion {
        /** An empty range of values of type Char. */
        val EMPTY: CharRange = CharRange(1.toChar(), 0.toChar())
    }
}
