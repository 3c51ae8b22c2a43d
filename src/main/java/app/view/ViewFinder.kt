package app.view

import java.text.Normalizer

/** Text helpers for the list searches. */
object ViewFinder {
    /**
     * Combining marks that NFD splits off; đ has no decomposition, hence the explicit replace.
     */
    private val marks = Regex("\\p{Mn}+")

    /** [text] without accents, so "Đào" and "dao" compare equal after lowercasing. */
    fun normalize(text: String): String =
        marks.replace(Normalizer.normalize(text, Normalizer.Form.NFD), "")
            .replace('đ', 'd').replace('Đ', 'D')
}
