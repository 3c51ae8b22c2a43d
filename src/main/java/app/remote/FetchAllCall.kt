package app.remote

import app.chat.firebase.ResponseMapper.Companion.PARSE_TOKEN

/** What PARSE_TOKEN gives: the mate of the answer (a UserMate). */
typealias Token = Any?

class FetchAllCall(private val repository: UserRepository) {

    /**
     * Takes no arguments; the response from getMate is parsed as a Token.
     */
    suspend operator fun invoke(): DataResult<Token> {
        val response = repository.networkDataSource.api.getMate()
        return FlowResultMapper.mapResponse(response, PARSE_TOKEN)
    }

}
