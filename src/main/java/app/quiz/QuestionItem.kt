package app.quiz

import adapter.ListItem
import me.melsavex.common.model.Question

/**
 * Data class, so equality covers both fields; toggling isSelect yields a different item.
 */
data class QuestionItem(val question: Question, val isSelect: Boolean) : ListItem {
    /** The diff callbacks read the flag as selected. */
    val selected: Boolean get() = isSelect
}
