/*
 * Fetches questions of the given type, appends each as an unselected QuestionItem to the view
 * model's list, then runs the callback and clears loading.
 */
package questionselection

import app.remote.FetchByQueryLambda
import app.remote.UserRepository
import me.melsavex.common.model.Question
import app.network.CoroutineRunner
import app.quiz.QuestionItem
import app.result.Success

suspend fun loadQuestions(
    viewModel: QuestionSelectionViewModel,
    type: String,
    callback: (() -> Unit)?
) {
    // Loading is cleared only when data arrives, so a failure or a null list leaves it true and
    // skips the callback.
    viewModel.mutableLoading.value = true
    val result = CoroutineRunner.safeCall(FetchByQueryLambda(viewModel.useCase.mainRepo as UserRepository, type, null))
    val data = if (result is Success) result.data as List<Question>? else null
    if (data != null) {
        // Items are appended, not replaced, so a second load adds the questions again.
        data.forEach { item -> viewModel.questions.add(QuestionItem(item, false)) }
        callback?.invoke()
        viewModel.mutableLoading.value = false
    }
}
