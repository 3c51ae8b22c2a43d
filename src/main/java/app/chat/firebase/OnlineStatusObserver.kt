/*
 * Streams the online flag under this user's group entry into a producer. A SingleValueListener
 * built with 1 is attached to groups/userId/online. awaitClose keeps it registered until the
 * producer closes, then detaches that same listener from the rebuilt path.
 */
package app.chat.firebase

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class OnlineStatusObserver (private val repo: ChatRepository2, private val userId:String) {
    suspend operator fun invoke(producer: ProducerScope<Any?>) {
        val listener =  SingleValueListener(repo, producer, userId, 1 )
        val groupRef = repo.groupReference
        groupRef.child(userId).child("online")
            .addValueEventListener(listener)
        producer.awaitClose {
            groupRef.child(userId).child("online")
                .removeEventListener(listener)
        }
    }
}
