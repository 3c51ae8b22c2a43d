/*
 * Wires the chat sync for the stored user id. A single-value loader and a child listener share one
 * map reference under the user's node. The function suspends until the producer closes, then
 * detaches the child listener.
 */
package app.chat.firebase

import channel.ChatProducer
import coroutine.awaitTask
import kotlin.jvm.internal.Ref
import me.melsavex.common.model.chat.ChatModel

suspend fun syncConversationsContinuation(
    repository: ChatRepository2,
    producer: ChatProducer
) {
    var lastSyncTime: Double? = null
    repository.localDataSource.database.groupAndContactDao().fetchLastGroupsSync()?.let {
        lastSyncTime = it.updateAt.toDouble()
    }

    val uid = chatSourceContinuation(repository)
    // This one reference is shared by both listeners, so each always reads the map the other
    // stored last.
    var chats: Ref.ObjectRef<Map<String, ChatModel?>> = Ref.ObjectRef()
    chats.element = emptyMap()

    val reference = repository.databaseReference.value
        .child(uid)


    val childListener = ChatChildListener(
        chats = chats,
        repository = repository,
        callback = producer
    )

    reference.addListenerForSingleValueEvent(
        ChatValueLoader(
            chats = chats,
            repository = repository,
            callback = producer,
            reference = reference,
            childListener = childListener
        )
    )

    // Only the child listener is removed here; the loader was added for a single event.
    producer.awaitTask {
        reference.removeEventListener(childListener)
    }
}
