package questionselection

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import me.melsavex.common.model.Question

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.answer.AnswerItem
import app.auth.AuthCoordinator
import me.melsavex.common.model.Answer
import app.quiz.QuestionItem

class QuestionSelectionViewModel(val useCase: AuthCoordinator) : ViewModel() {

    val mutableAnswers = MutableLiveData<List<AnswerItem>>()
    val answers: LiveData<List<AnswerItem>> = mutableAnswers

    val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading
    val questions= arrayListOf<QuestionItem>()
    var currentIndex: Int = 0


    /**
     * Wraps each Answer in an AnswerItem with false as its second argument, then sets a new list,
     * so observers see a fresh list each time.
     */
    fun publishAnswers(answers: List<Answer>) {
        val list = arrayListOf<AnswerItem>().apply {
            answers.forEach {
                add(AnswerItem(it, false))
            }
        }
        mutableAnswers.value = list
    }

    /** Posts the answer picked for question [questionId], then runs [onDone] (next question). */
    fun addAnswer(questionId: Int, answer: Answer, onDone: () -> Any?) {
        viewModelScope.launch {
            submitAnswers(this@QuestionSelectionViewModel, questionId, listOf(answer)) { onDone() }
        }
    }

    /**
     * Loads the questions of the app language [type], then hands the current one to [onLoaded]
     * (the screen sets itself up from there).
     */
    fun loadQuestions(type: String, onLoaded: (Question?) -> Unit) {
        viewModelScope.launch {
            questionselection.loadQuestions(this@QuestionSelectionViewModel, type) {
                onLoaded(questions.getOrNull(currentIndex)?.question)
            }
        }
    }
}
