/*
 * Holds the question rows and loading flag that loadQuestions posts to; questions and
 * mutableQuestions both return the same LiveData as _questions.
 */
package question

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.AuthCoordinator
import app.quiz.QuestionItem

class QuestionViewModel(
    val useCase: AuthCoordinator
): ViewModel() {

    val _questions = MutableLiveData<List<QuestionItem>>()
    val questions: MutableLiveData<List<QuestionItem>> = _questions

    /** The question rows, as the row click rebuilds them. */
    val mutableQuestions: MutableLiveData<List<QuestionItem>> get() = _questions

    val _loading = MutableLiveData<Boolean>()
    val loading: MutableLiveData<Boolean> = _loading

}
