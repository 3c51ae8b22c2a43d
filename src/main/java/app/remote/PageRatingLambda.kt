package app.remote

import app.chat.firebase.ResponseMapper
import kotlinx.coroutines.flow.Flow
import me.melsavex.common.table.User

/**
 * Posts the page rating; the returned user is mapped with PARSE_NULL_FRIEND.
 */
class PageRatingLambda(private val container: UserRepository) : suspend () -> Flow<ResultWrapper<User?, MainError?>> {
    override suspend operator fun invoke(): Flow<ResultWrapper<User?, MainError?>> {
        return container.networkDataSource.api.getPageRating().mapFlow(ResponseMapper.PARSE_NULL_FRIEND)
    }
}
