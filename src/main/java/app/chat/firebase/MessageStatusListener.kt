/*
 * Converts each value snapshot of message statuses into a map of child key to MessageStatusModel
 * and pushes it into the producer; cancellation is ignored.
 */
package app.chat.firebase

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.ProducerScope
import me.melsavex.common.model.chat.MessageStatusModel

class MessageStatusListener(
    private val sink: ProducerScope<Map<String, MessageStatusModel>>,
    repository: ChatRepository2
) : ValueEventListener {
    override fun onCancelled(error: DatabaseError) {

    }

    override fun onDataChange(snapshot: DataSnapshot) {
        try {
            // A missing node yields an empty map, and LinkedHashMap keeps the snapshot's child
            // order.
            val result = if (!snapshot.exists()) emptyMap() else {
                val HashMapMessages: MutableMap<String, MessageStatusModel> = LinkedHashMap()
                // Children without a key or a convertible value are skipped, and a conversion
                // exception keeps the entries gathered so far.
                try {
                    for (data in snapshot.children) {
                        val key = data.key ?: continue
                        val value = data.getValue(MessageStatusModel::class.java) ?: continue
                        HashMapMessages[key] = value
                    }
                } catch (e: Exception) {
                }
                HashMapMessages
            }
            // trySend does not suspend, so if the channel is full or closed this map is not
            // delivered.
            sink.trySend(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
