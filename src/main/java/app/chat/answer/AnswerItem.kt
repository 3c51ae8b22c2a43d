/*
 * Pairs an Answer with whether it is selected, for use as a list item.
 */
package app.chat.answer

import me.melsavex.common.model.Answer
import adapter.ListItem

data class AnswerItem(val answer:Answer,val isSelect:Boolean):ListItem {
}
