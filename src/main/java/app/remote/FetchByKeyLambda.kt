package app.remote

import app.chat.firebase.parseExploreItems
import result.wrap

class FetchByKeyLambda (private val repository: UserRepository, private val key: String) {
    /**
     * The key is passed unchanged to getByKey; the reply is parsed as explore items.
     */
    suspend operator fun invoke() = repository.networkDataSource.api.getByKey(
        key
    ).wrap(::parseExploreItems)
}
