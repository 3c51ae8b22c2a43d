package app.remote

import app.chat.firebase.ResponseMapper

/**
 * Posts the page rating; the response is mapped with PARSE_NULL_FRIEND.
 */
class PageRatingLambda(private val container: UserRepository) {
    suspend operator fun invoke(): Flow<ResultWrapper<Unit?,MainError>> {
        return container.networkDataSource.api.getPageRating().mapFlow(ResponseMapper.PARSE_NULL_FRIEND)
    }
}
