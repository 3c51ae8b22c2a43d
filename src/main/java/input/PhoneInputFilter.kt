package input

import android.text.InputFilter
import android.text.Spanned

/** Keeps only the characters a phone number can hold: digits and a leading '+'. */
class PhoneInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            // A '+' is kept only as the first character at position 0; e.g. pasting "+1 (555)"
            // into an empty field keeps "+1555".
            if (c.isDigit() || (c == '+' && dstart == 0 && kept.isEmpty() && i == start)) kept.append(c)
        }
        // Null accepts the source unchanged; any shorter result replaces what was typed or pasted.
        return if (kept.length == end - start) null else kept
    }
}
