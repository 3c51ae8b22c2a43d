/*
 * Makes the first full read of the user's chat node and publishes it as a key-to-model map. It
 * then hands later updates to the child listener.
 */
package app.chat.firebase

import channel.ChatProducer
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import kotlin.jvm.internal.Ref
import me.melsavex.common.model.chat.ChatModel

class ChatValueLoader(
    private var chats: Ref.ObjectRef<Map<String, ChatModel?>>,
    repository: ChatRepository2,
    private val callback: ChatProducer,
    private val reference: DatabaseReference,
    private val childListener: ChatChildListener
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {

        val model: Map<String, ChatModel?> = when {
            !snapshot.exists() -> {
                emptyMap()
            }

            !snapshot.exists() -> {
                emptyMap()
            }

            else -> {
                val chatList = mutableMapOf<String, ChatModel?>()

                try {
                    // Children with a null key or a null value are skipped. An exception ends the
                    // loop but keeps the children already read.
                    snapshot.children.forEach {
                        val key = it.key ?: return@forEach
                        val chat = it.getValue(ChatModel::class.java) ?: return@forEach
                        chatList[key] = chat
                    }

                } catch (_: Exception) {
                }

                chatList
            }
        }


        // The map is stored before the child listener is attached, so that listener's replay of
        // existing children finds their keys and skips them.
        chats.element = model

        callback.trySend(model)

        reference.addChildEventListener(childListener)
    }

    override fun onCancelled(error: DatabaseError) {}
}
