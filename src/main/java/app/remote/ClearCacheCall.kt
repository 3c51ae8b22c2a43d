package app.remote

import app.chat.firebase.ResponseMapper.Companion.PARSE_FRIEND

/** What PARSE_FRIEND gives: the explores of the answer, as a list. */
typealias Friend = Any?

class ClearCacheCall(
    private val repository: UserRepository,
) {

    /**
     * Takes no arguments; like UpdateAccountCall, it reads the response through mapResponseBody.
     */
    suspend operator fun invoke(): DataResult<Friend> {
        val response = repository.networkDataSource.api.getNewUserExplore()
        return FlowResultMapper.mapResponseBody(response, PARSE_FRIEND)
    }
}
