/*
 * Sends the four stored strings to getExplore when invoked and turns the reply into a DataResult
 * with PARSE_REFERRAL.
 */
package app.remote

import app.chat.firebase.ResponseMapper.Companion.PARSE_REFERRAL

/** What PARSE_REFERRAL gives: the users of the answer, as a list. */
typealias Referral = Any?

class CreateAccountCall(
    private val repository: UserRepository,
    private val firstName: String,
    private val lastName: String,
    private val title: String,
    private val description: String,
) {
    suspend operator fun invoke(): DataResult<Referral> {
        // The values are passed by position, so the constructor's order decides which endpoint
        // argument each one fills.
        val response = repository.networkDataSource.api.getExplore(
            firstName,
            lastName,
            title,
            description
        )
        return FlowResultMapper.mapResponse(response, PARSE_REFERRAL)
    }
}
