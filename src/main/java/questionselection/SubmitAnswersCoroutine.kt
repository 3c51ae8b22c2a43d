package questionselection

import app.remote.PostAnswerLambda
import app.remote.UserRepository
import me.melsavex.common.model.Answer
import app.network.CoroutineRunner
import app.result.Success

suspend fun submitAnswers(
    viewModel: QuestionSelectionViewModel,
    index: Int,
    answers: List<Answer>,
    callback: () -> Unit
) {
    // Loading is cleared either way; the callback (the next question) runs only once the post
    // succeeded, so after a failure the question stays for another try.
    viewModel.mutableLoading.value = true
    val result = CoroutineRunner.safeCall(PostAnswerLambda(viewModel.useCase.mainRepo as UserRepository, index, answers, null))
    viewModel.mutableLoading.value = false
    if (result is Success) callback()
}
