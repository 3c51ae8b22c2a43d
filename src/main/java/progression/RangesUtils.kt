package progression

import java.util.NoSuchElementException

import random.Random2
import randomutil.ChannelFactory

/**
 * Returns a range from this value up to but excluding the specified [to] value.
 *
 * It can be used to specify open-ended ranges, where the one [to] value is excluded from the range.
 *
 * For example, to express the array index range from 0 to 9 but excluding 9 as `0 until 9`.
 *
 * To iterate over an index range omitting the last index, also use this function.
 *
 * This function can be invoked in infix form, for example, `0 until 9`.
 * If the [to] value is less than or equal to the start value, then the returned range is empty.
 *
 * To create a range including its end value, use the [..] operator: `0..8`,
 * or the [rangeTo] function: `0.rangeTo(8)`.
 *
 * To create a range that counts numbers down, use the [downTo] function.
 */
 infix fun Int.until(to: Int): IntRange {
    // Int.MIN_VALUE - 1 would wrap to Int.MAX_VALUE, so that bound returns the empty range
    // instead.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    // e.g. 0 until 9 gives 0..8; to - 1 cannot overflow after the check above.
    return this .. (to - 1).toInt()
}

/**
 * Pins the value into -4611686018427387903..4611686018427387903, e.g. 5000000000000000000 becomes
 * 4611686018427387903; values inside pass unchanged.
 */
internal fun clampToLong(value: Long): Long {
    if (value < -4611686018427387903L) return -4611686018427387903L
    if (value > 4611686018427387903L) return 4611686018427387903L
    return value
}

/**
 * Returns a random Int within the bounds of this range.
 *
 * The generation of random numbers is done using the specified [random] generator instance.
 *
 * @throws NoSuchElementException if this range is empty.
 */
internal  fun IntRange.random(random: Random2): Int {
    // Any IllegalArgumentException from ChannelFactory.nextInt surfaces as the documented
    // NoSuchElementException, keeping its message.
    try {
        return ChannelFactory.nextInt(random, this)
    } catch (e: IllegalArgumentException) {
        throw NoSuchElementException(e.message)
    }
}

/**
 * Returns a progression that goes over the same range with the given step.
 *
 * The resulting progression's [last][IntProgression.last] element is
 * the greatest value that the progression can return for the given [step].
 * If the range is empty, the result of this function is empty as well.
 *
 * @receiver a range that defines the original range.
 * @param step the positive difference between progression elements. Must be greater than zero.
 * @throws IllegalArgumentException if [step] is not positive.
 * @return A progression with the specified step.
 */
internal fun IntRange.step(step: Int): IntProgression {
    if (step <= 0) throw IllegalArgumentException("Step must be positive, was: $step.")
    // The new step takes the sign of the receiver's own step, e.g. step 2 on a range with step -1
    // becomes -2.
    return IntProgression.fromClosedRange(first, last,  if (this.step > 0) step else -step)
}
