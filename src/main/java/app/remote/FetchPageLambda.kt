package app.remote

import app.chat.firebase.ResponseMapper.Companion.PARSE_WHO_LIKED_LIST as parseWhoLikedList
import me.melsavex.common.model.main.WhoLikedData
import result.wrap

class FetchPageLambda (private val repository: UserRepository, private val page: Int) {

    /**
     * The page number is passed unchanged as the who-liked limit; the reply is parsed with
     * parseWhoLikedList.
     */
    suspend operator fun invoke() = repository.networkDataSource.api.getWhoLiked(page).wrap {
        parseWhoLikedList(it) as WhoLikedData?
    }
}
