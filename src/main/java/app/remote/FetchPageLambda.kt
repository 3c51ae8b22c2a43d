package app.remote

import app.chat.firebase.parseWhoLikedList
import result.wrap

class FetchPageLambda (private val repository: UserRepository, private val page: Int) {

    /**
     * The page number is passed unchanged; the reply is parsed with parseWhoLikedList.
     */
    suspend operator fun invoke() = repository.networkDataSource.api.getPage(page).wrap(
        ::parseWhoLikedList
    )
}
