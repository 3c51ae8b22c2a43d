package questionselection

import app.chat.answer.AnswerItem
import kotlin.jvm.internal.Lambda
import me.melsavex.app.ui.questionselection.QuestionSelectionFragment
import ui.base.ScreenListAdapter

/**
 * One-argument callback whose kind picks its job: kind 0 shows or hides the fragment's dialog, and
 * any other kind submits the value to the fragment's AnswerAdapter.
 */
class QuestionSelectionCallback(private val fragment: QuestionSelectionFragment, private val kind: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            // The value must be a Boolean here, or the cast throws.
            0 -> { if (p1 as Boolean) fragment.showDialog() else fragment.hideDialog() }
            else -> { ScreenListAdapter.submitItems(fragment.lazyValue.value as AnswerAdapter, p1 as List<AnswerItem>) }
        }
    }
}
