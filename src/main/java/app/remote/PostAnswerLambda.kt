package app.remote

import app.result.ErrorResult
import app.result.Success

/**
 * JvmSuppressWildcards keeps the answers type as List<Any> in the request signature seen from
 * Java.
 */
class PostAnswerLambda(
    private val repository: UserRepository,
    private val questionId: Int,
    private val answers: List<@JvmSuppressWildcards Any>,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend () -> Boolean {

    /**
     * The reply has no body of interest, so only success or failure is reported. An answer is
     * sent as its id. A failed request throws its error, which the caller's safeCall turns into
     * an ErrorResult.
     */
    override suspend operator fun invoke(): Boolean {
        val result = repository.postAnswer(
            questionId,
            answers.map { (it as? me.melsavex.common.model.Answer)?.id?.toInt() ?: (it as Number).toInt() }
        )
        return when (result) {
            is Success -> result.data
            is ErrorResult -> throw result.error
        }
    }
}
