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
     * The questions of the kind named by the query text (the "signup" flag). A failed request
     * throws its error, which the caller's safeCall turns into an ErrorResult.
     */
    override suspend operator fun invoke(): List<Question>? =
        when (val result = repository.fetchQuestionsByCategory(query)) {
            is Success -> result.data
            is ErrorResult -> throw result.error
        }
}
