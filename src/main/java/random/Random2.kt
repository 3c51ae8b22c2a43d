package random

import java.io.Serializable
import sdk.SdkVersion
import threadlocal.SystemThreadLocalRandom

abstract class Random2 {
    /**
     * Generates random [bitCount] number of bits.
     */
    abstract fun nextBits(bitCount: Int): Int

    /**
     * Generates a random `Int` number in the full range of `Int` values.
     *
     * E.g. starts from `Int.MIN_VALUE` (-2^31) and ends at `Int.MAX_VALUE` (2^31 - 1)
     */
    open fun nextInt(): Int = nextBits(Int.SIZE_BITS)

    /**
     * Generates a random `Int` number in the range from 0 (inclusive) to [until] (exclusive).
     * @throws IllegalArgumentException if [until] is non-positive.
     */
    open fun nextInt(until: Int): Int = nextInt(0, until)

    /**
     * Generates a random `Int` number in the range from [from] (inclusive) to [until] (exclusive).
     * @throws IllegalArgumentException if [from] is not less than [until].
     */
    open fun nextInt(from: Int, until: Int): Int {
        require(until > from) { "Random range is empty: [$from, $until)." }
        val range = until - from
        // A negative range means until - from overflowed; Int.MIN_VALUE is the one overflowed case
        // that is still a power of two.
        if (range > 0 || range == Int.MIN_VALUE) {
            // Power-of-two range: taking the top bits gives a uniform result with no rejection,
            // e.g. range 8 gives nextBits(3).
            return if ((range and -range) == range) {
                nextBits(Int.SIZE_BITS - 1 - range.countLeadingZeroBits())
            } else {
                var bits: Int
                var result: Int
                do {
                    bits = nextInt().ushr(1)
                    result = bits % range
                } while (bits - result + (range - 1) < 0)
                result
            } + from
        } else {
            // Range wider than Int.MAX_VALUE: draw full-range ints until one lands inside, which
            // accepts at least half of all draws.
            while (true) {
                val rnd = nextInt()
                if (from <= rnd && rnd < until) return rnd
            }
        }
    }

    /**
     * Default instance. Delegates to a [RandomSource] chosen by the SDK version when the class is loaded.
     */
    companion object Default: Random2(), Serializable {
        /**
         * Chosen once when the class loads; a null SDK version is treated the same as 34 and
         * above.
         */
        private val defaultRandom: RandomSource = SdkVersion.value.let { sdkVersion ->
            if (sdkVersion == null || sdkVersion >= 34) SystemThreadLocalRandom() else ThreadLocalRandomImpl()
        }

        override fun nextBits(bitCount: Int): Int {
            return defaultRandom.nextBits(bitCount)
        }

        override fun nextInt(): Int {
            return defaultRandom.nextInt()
        }

        override fun nextInt(until: Int): Int {
            return defaultRandom.nextInt(until)
        }

        override fun nextInt(from: Int, until: Int): Int {
            return defaultRandom.nextInt(from, until)
        }

        /**
         * Serialization writes SerializableSingleton in place of this object, so deserializing never
         * builds a second Default.
         */
        private fun writeReplace(): Any = SerializableSingleton.instance
    }
}
