/*
 * Fetches a group's messages newer than the newest locally stored one and emits them into this
 * producer: MessagesListener handles a one-shot read, then attaches the child listener built here,
 * which stays attached until the producer closes.
 */
package app.chat.firebase

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.jvm.internal.Ref
import me.melsavex.common.table.Message
import me.melsavex.common.model.chat.TransferMessageModel

suspend fun ProducerScope<Any?>.loadLatestMessage(
    repository: ChatRepository2,
    groupId: String
) {
    // Shared holder that stays an empty map until MessagesListener stores the loaded result in it.
    val resultRef: Ref.ObjectRef<Any?> = Ref.ObjectRef()
    resultRef.element = emptyMap<String, Any>()
    val lastMessage: Message? = repository.localDataSource.database.systemIdInfoDao()
        .getLastMessage(groupId)

    val ref = repository.contactReference.child(groupId)
    val lastMessageTime = lastMessage?.time?.toDouble()
    // Only fetch messages newer than the last stored one
    val query = if (lastMessageTime == null) ref.orderByChild("date").startAt(null)
    else ref.orderByChild("date")
        .startAfter(lastMessageTime)
    @Suppress("UNCHECKED_CAST")
    val listener = TransferMessageChildListener(resultRef as Ref.ObjectRef<Map<String, TransferMessageModel?>>, repository, this, groupId)
    query.addListenerForSingleValueEvent(
        MessagesListener(resultRef, repository, this, query, listener, groupId)
    )
    // Suspends until the consumer closes or cancels, then detaches the child listener.
    awaitClose {
        query.removeEventListener(listener)
    }
}
