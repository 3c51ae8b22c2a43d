package app.remote

import app.chat.firebase.ResponseMapper.Companion.PARSE_EXPLORE_ITEM as parseExploreItems
import me.melsavex.common.model.main.Explore
import result.wrap

class FetchByKeyLambda (private val repository: UserRepository, private val key: String) {
    /**
     * The key (a user id) is passed unchanged to getUser; the reply is parsed as an explore item.
     */
    suspend operator fun invoke() = repository.networkDataSource.api.getUser(
        key
    ).wrap { parseExploreItems(it) as Explore? }
}
