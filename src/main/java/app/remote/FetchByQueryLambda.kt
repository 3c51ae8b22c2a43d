package app.remote

import app.result.ErrorResult
import app.result.Success
import me.melsavex.common.model.Question

class FetchByQueryLambda(
    private val repository: UserRepository,
    private val query: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend () -> List<Question>? {
    /**
     * The sign-up questions in the language the query names ("en", ...). A failed request throws
     * its error, which the caller's safeCall turns into an ErrorResult.
     */
    override suspend operator fun invoke(): List<Question>? =
        when (val result = repository.fetchQuestions(1, query)) {
            is Success -> result.data
            is ErrorResult -> throw result.error
        }
}
