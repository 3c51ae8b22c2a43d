/*
 * Loads a category's questions into QuestionViewModel, posting loading true before the fetch and
 * false after it.
 */
package question

import app.quiz.QuestionItem
import app.result.Success
import me.melsavex.common.model.Question
import app.remote.UserRepository

suspend fun QuestionViewModel.loadQuestions(categoryId: String) {
    _loading.postValue(true)
    
    val result = (useCase.mainRepo as UserRepository).fetchQuestionsByCategory(categoryId)
    
    // A non-Success result or null data leaves the old list in place; only loading resets.
    if (result is Success) {
        val questions = result.data as List<Question>?
        if (questions != null) {
            val questionList = questions.map { QuestionItem(it, false) }
            _questions.postValue(questionList)
        }
    }
    
    _loading.postValue(false)
}
