package randomutil

import random.Random2

object ChannelFactory {
    /**
     * A random Int within [range], drawn from [random]; an empty range is refused with an
     * IllegalArgumentException.
     */
    fun nextInt(random: Random2, range: IntRange): Int = when {
        range.isEmpty() -> throw IllegalArgumentException("Cannot get random in empty range: $range")
        // range.last + 1 would overflow at Int.MAX_VALUE, so that case shifts the range down one
        // and adds 1 back; the full Int range uses nextInt().
        range.last < Int.MAX_VALUE -> random.nextInt(range.first, range.last + 1)
        range.first > Int.MIN_VALUE -> random.nextInt(range.first - 1, range.last) + 1
        else -> random.nextInt()
    }
}
