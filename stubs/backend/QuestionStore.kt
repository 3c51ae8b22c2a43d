// Stands in for: the questions of the app's REST backend (the server behind base_url): the question
// list that GET /api/questions serves and the answers that POST /api/question/answer stores per user.
package backend

import me.melsavex.data.response.authenticate.AnswerApi
import me.melsavex.data.response.authenticate.QuestionAnswers
import me.melsavex.data.response.authenticate.QuestionApi

class QuestionStore {
    /** The questions by kind (1 the sign-up questions, 0 the others) and language. */
    private val questions = HashMap<Pair<Int, String>, List<QuestionApi>>()

    /** The answers each user gave, by uid, then by question id. */
    private val answers = HashMap<String, LinkedHashMap<Long, List<Long>>>()

    init {
        setQuestions(DEFAULT_SIGNUP_QUESTIONS)
    }

    /** Replaces the questions of one kind ([signup] 1: the sign-up questions) in [language]. */
    @Synchronized
    fun setQuestions(list: List<QuestionApi>, signup: Int = 1, language: String = DEFAULT_LANGUAGE) {
        questions[signup to language] = list
    }

    /** The questions of one kind in [language], else in the default language. */
    @Synchronized
    fun questions(signup: Int, language: String?): List<QuestionApi> =
        questions[signup to (language ?: DEFAULT_LANGUAGE)] ?: questions[signup to DEFAULT_LANGUAGE].orEmpty()

    /**
     * Stores [answerIds] as [account]'s answer to question [questionId] (a new answer replaces the
     * old one) and counts them in the profile's question_answers. False when there is no such
     * question, no answer is given, or an answer is not one of the question's.
     */
    @Synchronized
    fun answer(account: Account, questionId: Long, answerIds: List<Long>): Boolean {
        val question = allQuestions().firstOrNull { it.id == questionId } ?: return false
        if (answerIds.isEmpty() || !answerIds.all { id -> question.answers.any { it.id == id } }) return false
        val given = answers.getOrPut(account.profile.uid!!) { LinkedHashMap() }
        given[questionId] = answerIds
        val progress = account.profile.questionAnswers ?: QuestionAnswers()
        progress.totalQuestion = allQuestions().map { it.id }.distinct().size
        progress.answers = given.size
        account.profile.questionAnswers = progress
        return true
    }

    /** The answer ids [uid] gave, by question id. */
    @Synchronized
    fun answersOf(uid: String): Map<Long, List<Long>> = answers[uid].orEmpty().toMap()

    private fun allQuestions(): List<QuestionApi> = questions.values.flatten()

    companion object {
        const val DEFAULT_LANGUAGE = "en"

        private fun question(id: Long, title: String, vararg answers: String) =
            QuestionApi(id, title, 1, answers.mapIndexed { i, text -> AnswerApi(id * 10 + i + 1, text) })

        /** The sign-up questions served until a test sets others. */
        val DEFAULT_SIGNUP_QUESTIONS = listOf(
            question(1, "What are you looking for?", "A relationship", "Something casual", "New friends"),
            question(2, "How do you spend a weekend?", "Outdoors", "At home", "With friends"),
            question(3, "Do you want children?", "Yes", "No", "Not sure"),
            question(4, "Do you smoke?", "Never", "Sometimes", "Often"),
            question(5, "Pets?", "Dogs", "Cats", "None"),
        )
    }
}
