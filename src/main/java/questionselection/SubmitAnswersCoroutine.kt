package questionselection

import app.remote.PostAnswerLambda
import app.remote.UserRepository
import me.melsavex.common.model.Answer
import app.network.CoroutineRunner

suspend fun submitAnswers(
    viewModel: QuestionSelectionViewModel,
    index: Int,
    answers: List<Answer>,
    callback: () -> Unit
) {
    // Loading is cleared and the callback runs whether or not the post succeeded.
    viewModel.mutableLoading.value = true
    CoroutineRunner.safeCall(PostAnswerLambda(viewModel.useCase.mainRepo as UserRepository, index, answers, null))
    viewModel.mutableLoading.value = false
    callback()
}
