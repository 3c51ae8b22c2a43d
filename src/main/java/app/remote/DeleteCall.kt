/*
 * Fetches users by calling getFriendsByStatus with the stored friendUid, then casts what
 * PARSE_LIST_USER returns to a list of users.
 */
package app.remote

import app.chat.firebase.ResponseMapper.Companion.PARSE_LIST_USER
import me.melsavex.common.table.User

class DeleteCall(
    private val repository: UserRepository,
    private val friendUid: String,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): DataResult<List<User>> {
        val response = repository.networkDataSource.api.getFriendsByStatus(friendUid)

        // The cast is unchecked, so element types are not checked here.
        return FlowResultMapper.mapResponse(response) { PARSE_LIST_USER(it) as List<User> }

    }

}
