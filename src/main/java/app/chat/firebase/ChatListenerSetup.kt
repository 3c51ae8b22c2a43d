package app.chat.firebase

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ChatListenerSetup(
    private val repo: ChatRepository2,
    private val userId: String
) {
    suspend operator fun invoke(producer: ProducerScope<Any?>) {
        val session = repo.userLocalDataSource.readConfig()
        // Without an id there is nothing to listen to, so the stream ends at once
        if (userId.isEmpty()) {
            producer.close(null)
            return
        }
        // The 2 selects this listener's handling of the user's group node.
        val listener = SingleValueListener(repo, producer, userId, 2)
        repo.groupReference.child(userId).addValueEventListener(listener)
        // Cleanup goes through the repository rather than removing this one listener directly.
        producer.awaitClose { repo.removeListeners(userId, listener) }
    }
}
