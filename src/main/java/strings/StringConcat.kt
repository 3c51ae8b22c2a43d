package strings

/**
 * A null separator or value is appended as the text "null".
 */
object StringConcat {
    /** Appends [separator] and [value] to [builder] and returns its text. */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, separator: String?, value: String?): String =
        builder.append(separator).append(value).toString()
}
