package app.remote

import app.chat.firebase.parseEmpty
import me.melsavex.data.request.authenticate.PostAnswerRequest
import result.wrap

/**
 * JvmSuppressWildcards keeps the answers type as List<Any> in the request signature seen from
 * Java.
 */
class PostAnswerLambda(private val repository: UserRepository, private val questionId: Int, private val answers: List<@JvmSuppressWildcards Any>) {

    /**
     * The reply has no body of interest, so parseEmpty only reports success or failure.
     */
    suspend operator fun invoke() = repository.networkDataSource.api.postAnswer(
        body = PostAnswerRequest(
            question_id = questionId,
            answers = answers
        )
    ).wrap(::parseEmpty)
}
