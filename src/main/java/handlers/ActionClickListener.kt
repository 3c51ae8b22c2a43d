package handlers

import android.view.View
import androidx.lifecycle.viewModelScope
import app.chat.answer.AnswerItem
import app.databinding.ContentBinding
import kotlinx.coroutines.launch
import me.melsavex.app.ui.questionselection.QuestionSelectionFragment
import questionselection.QuestionSelectionLambda
import questionselection.submitAnswers

/**
 * Click actions of the question screen. Kind 2 (Next): posts the answers picked for the current
 * question, then moves to the next question (QuestionSelectionLambda kind 1).
 */
class ActionClickListener(
    private val kind: Int,
    private val fragment: QuestionSelectionFragment,
    private val binding: ContentBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> {
                val question = fragment.question ?: return
                val picked = fragment.lazyValue.value.currentList
                    .filterIsInstance<AnswerItem>()
                    .filter { it.isSelect }
                    .map { it.answer }
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    submitAnswers(viewModel, question.id.toInt(), picked) {
                        QuestionSelectionLambda(fragment, 1).invoke()
                    }
                }
            }
        }
    }
}
