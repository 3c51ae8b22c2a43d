package net.ralmero.android

object SerializerLookup {
    /**
     * The last element of the progression from [start] towards [end] by [step]: the largest (for a
     * positive step) value not past [end] that start reaches in whole steps, e.g. 1, 10, 4 gives 9.
     */
    @JvmStatic
    fun lastElement(start: Int, end: Int, step: Int): Int = when {
        step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
        step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }

    private fun mod(a: Int, b: Int): Int {
        val mod = a % b
        return if (mod >= 0) mod else mod + b
    }

    private fun differenceModulo(a: Int, b: Int, c: Int): Int = mod(mod(a, c) - mod(b, c), c)
}
