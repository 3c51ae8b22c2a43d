package app.remote

import app.chat.firebase.ResponseMapper

/**
 * Sets a friend status; the integer status is sent as its decimal string, for example 2 becomes
 * "2".
 */
class FriendStatusLambda(private val container: UserRepository, private val friendUid: String, private val status: Int) {
    suspend operator fun invoke(): Flow<ResultWrapper<Unit?,MainError?>> {
        return container.networkDataSource.api.setFriendStatus(
            friendUid = friendUid,
            status = status.toString()
        ).mapFlowAlt(ResponseMapper.PARSE_FRIEND_DONE)
    }
}
