package app.remote

import app.chat.firebase.parseLocalUserBrief
import result.wrap

class FetchIndexLambda (private val repository: UserRepository, private val index: Int) {

    /**
     * The index is passed unchanged to getByIndex; the reply is parsed as a brief user.
     */
    suspend operator fun invoke() = repository.networkDataSource.api.getByIndex(
        index
    ).wrap(::parseLocalUserBrief)
}
