package progression

/**
 * An iterator over a progression of values of type `Char`.
 * @property step the number by which the value is incremented on each step.
 */
internal class CharProgressionIterator(
    start: Char,
    last: Char,
    /**
     * The number by which the value is incremented on each step.
     */
    public val step: Int
) : CharIterator() {
    private val last = last.code
    /**
     * Empty when start lies past last in the step direction; nextChar then throws right away.
     */
    private var hasNext: Boolean = if (this.step > 0) start <= last else start >= last
    private var next = if (hasNext) start.code else last.code
    
    override fun hasNext(): Boolean = hasNext
    
    override fun nextChar(): Char {
        val value = next
        // Checking against last before adding step means next never moves past last, so it cannot
        // leave Char's range.
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
