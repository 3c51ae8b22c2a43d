/*
 * Requests explores filtered by the four optional values, with at most 50 of them, and passes the
 * reply to PARSE_NEARBY through mapResponseBody.
 */
package app.remote

import app.chat.firebase.ResponseMapper.Companion.PARSE_NEARBY

/** What PARSE_NEARBY gives: the explores of the answer, as a list. */
typealias Nearby = Any?

class UpdateAccountCall(
    private val repository: UserRepository,
    private val firstName: String?,
    private val lastName: String?,
    private val title: String?,
    private val description: String?,
) : suspend () -> DataResult<Nearby> {
    override suspend operator fun invoke(): DataResult<Nearby> {
        // Null values are passed through as they are, and 50 is the fixed limit argument.
        val response = repository.networkDataSource.api.getExploreWithLimit(
            firstName,
            lastName,
            title,
            description,
            50
        )
        return FlowResultMapper.mapResponseBody(response, PARSE_NEARBY)
    }

}
