package util

/**
 * String-building helpers that the compiled code calls for string templates and concatenation,
 * plus its non-null checks.
 */
object HashUtils {
    /** [prefix] followed by the string form of [value]. */
    @JvmStatic
    fun concat(prefix: String, value: Any?): String = prefix + value

    /** A builder that starts with [prefix], for appending more parts. */
    @JvmStatic
    fun mutableStringConcat(prefix: String?): StringBuilder = StringBuilder().append(prefix)

    /** A builder holding [first] then [second]. */
    @JvmStatic
    fun newBuilder(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)

    /** Throws NullPointerException when [value] is null. */
    @JvmStatic
    fun verify(value: Any?) {
        // Throws a NullPointerException with no message. consume and checkValue delegate here, so
        // all three fail alike. Elsewhere, a null part appends as the text "null".
        if (value == null) throw NullPointerException()
    }

    /** Throws NullPointerException when [value] is null. */
    @JvmStatic
    fun consume(value: Any?) = verify(value)

    /** Throws NullPointerException when [value] is null. */
    @JvmStatic
    fun checkValue(value: Any?) = verify(value)
}
