/*
 * Streams the message_status node under this user's chat entry into a producer. A
 * MessageStatusListener is attached, and the coroutine then suspends in awaitClose until the
 * channel closes or is cancelled. The same listener is then removed from the same path.
 */
package app.chat.firebase

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class MessageStatusObserver(private val repo: ChatRepository2, private val userId:String) {
    suspend operator fun invoke(producer: ProducerScope<Any?>) {
        val listener = MessageStatusListener(producer, repo)
        val ref = repo.chatReference
        ref.child(userId).child("message_status")
            .addValueEventListener(listener)
        producer.awaitClose {
            ref.child(userId).child("message_status")
                .removeEventListener(listener)
        }
    }
}
