package phonenumbers

/** Phone number digit helpers (libphonenumber's normalizeDigitsOnly, which is not served here). */
object DigitUtils {
    /** The decimal digits of [number] in order, every other character dropped: "(212) 555-0" gives "2125550". */
    fun normalizeDigits(number: CharSequence): String {
        val digits = StringBuilder(number.length)
        for (c in number) {
            // Character.digit also accepts other scripts' decimal digits, such as Arabic-Indic,
            // which are appended as ASCII 0-9.
            val d = Character.digit(c, 10)
            if (d != -1) digits.append(d)
        }
        return digits.toString()
    }
}
