/*
 * Watches one group node under chatReference with a type-0 listener, which sends key-to-GroupModel
 * pairs. The listener is removed when the producer closes.
 */
package app.chat.firebase

import channel.ChatProducer
import channel.complete
import coroutine.awaitTask

suspend fun valueSubscribe(
    key: String,
    repository: ChatRepository2,
    producer: ChatProducer
) {
    // An empty key completes the producer at once with null.
    if (key.isEmpty()) {
        producer.complete(null)
        return
    }

    val listener = SingleValueListener(repository, producer, key, 0)

    repository.chatReference.child(key).addValueEventListener(listener)

    producer.awaitTask {
        repository.chatReference.child(key).removeEventListener(listener)
    }
}
