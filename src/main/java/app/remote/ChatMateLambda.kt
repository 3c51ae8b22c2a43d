/*
 * Opens a mate chat with friendUid and emits, as a Flow, the string that the imported
 * PARSE_GROUP_ID extracts from the raw body, or an error.
 */
package app.remote

import app.chat.firebase.ResponseMapper
import kotlinx.coroutines.flow.Flow

class ChatMateLambda(private val container: UserRepository, private val friendUid: String) {
    suspend operator fun invoke(): Flow<ResultWrapper<String?,MainError?>> {
        return container.networkDataSource.api.chatMate(friendUid = friendUid).mapFlow(ResponseMapper.PARSE_GROUP_ID)
    }
}
