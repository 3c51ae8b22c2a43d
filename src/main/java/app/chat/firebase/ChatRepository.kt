package app.chat.firebase

import kotlinx.coroutines.flow.Flow

/**
 * The chat data layer as AuthCoordinator holds it; ChatRepository2 is the implementation.
 */
interface ChatRepository {
    /** The signed-in user's chat list while collected. */
    fun ConversationSyncCollector(): Flow<Any?>

    /** A peer's user node while collected. */
    fun ChatListenerSetup(userId: String): Flow<Any?>

    /** Whether the peer [uid] may call the signed-in user. */
    suspend fun setCallable(uid: String, callable: Boolean)
}
