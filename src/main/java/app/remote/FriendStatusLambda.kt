/*
 * Sets friendUid's status in a single call that returns a DataResult instead of a Flow. The Int
 * status is sent as its decimal text, so 2 becomes "2", and the mapper's result is cast to Unit?.
 */
package app.remote

import app.chat.firebase.ResponseMapper

class FriendStatusLambda(private val container: UserRepository, private val friendUid: String, private val status: Int) {
    suspend operator fun invoke(): DataResult<Unit?> {
        return FlowResultMapper.mapResponse(
            container.networkDataSource.api.setFriendStatus(
                friendUid = friendUid,
                status = status.toString()
            )
        ) { ResponseMapper.PARSE_FRIEND_DONE(it) as Unit? }
    }
}
