package progression

import net.ralmero.android.SerializerLookup

/**
 * A progression of values of type `Char`.
 */
abstract class CharProgression: Iterable<Char> {
    /**
     * The first element in the progression.
     */
    val first: Char
    
    /**
     * The last element in the progression.
     */
    val last: Char
    
    /**
     * The step of the progression.
     */
    val step: Int
    
    /**
     * Step is always 1 here, so iteration walks upward from first to last one code unit at a time.
     */
    constructor(start: Char, endInclusive: Char) {
        first = start
        last = SerializerLookup.lastElement(start.code, endInclusive.code, 1).toChar()
        step = 1
    }
    
    override fun iterator(): CharIterator =
        CharProgressionIterator(first, last, step)
    
    companion object
}
