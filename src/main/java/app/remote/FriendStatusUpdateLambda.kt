/*
 * Posts a status change like FriendStatusLambda, but the status is already text, Retrofit returns
 * the raw body, and the result is a Flow of Boolean.
 */
package app.remote

import app.chat.firebase.ResponseMapper
import kotlinx.coroutines.flow.Flow

class FriendStatusUpdateLambda(private val container: UserRepository, private val status: String, private val friendUid: String) {
    suspend operator fun invoke(): Flow<ResultWrapper<Boolean,MainError?>> {
        return container.networkDataSource.api.updateFriendStatus(status = status, friendUid = friendUid).mapFlow(ResponseMapper.PARSE_BOOLEAN_TRUE)
    }
}
