/*
 * Keeps the shared chat map in step with child events under the user's node after the first load.
 * Each event copies the map, edits the copy, stores it back in the shared Ref.ObjectRef and sends
 * it through the producer. A change also starts a fetch of the group's last message. A removal
 * emits the group id and the peer id to the repository.
 */
package app.chat.firebase

import channel.ChatProducer
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import me.melsavex.common.model.chat.ChatModel

class ChatChildListener(
    private var chats: Ref.ObjectRef<Map<String, ChatModel?>>,
    private val repository: ChatRepository2,
    private val callback: ChatProducer
) : ChildEventListener {

    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        // The value loader fills the map before it attaches this listener, and the listener then
        // reports each existing child as added, so keys already present are skipped instead of
        // being sent twice.
        if (chats.element!!.containsKey(snapshot.key)) {
            return
        }
        // Edits a copy, so the map instance the producer already sent is left unchanged.
        val ch = chats.element!!.toMutableMap()

        val model: ChatModel? = if (snapshot.exists()) {
            // A child that fails to decode is treated like a missing one.
            try {
                snapshot.getValue(ChatModel::class.java)
            } catch (_: Exception) {
                null
            }
        } else {
            null
        }

        if (model != null) {

            ch[snapshot.key ?: ""] = model
        }

        // The map is stored and sent even when decoding failed, so the unchanged contents are sent
        // again.
        chats.element = ch

        callback.trySend(ch)
    }


    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
        val ch = chats.element!!.toMutableMap()
        val model: ChatModel? = if (snapshot.exists()) {
            try {
                snapshot.getValue(ChatModel::class.java)
            } catch (_: Exception) {
                null
            }
        } else {
            null
        }

        if (model != null) {
            val groupId = model.group_id
            val unreadCount = model.unread_count
            val priorityMessage = model.priority_message

            // The fetch runs in configService's scope and is not awaited, so the map is sent
            // before it ends; a null unread_count is passed as 0.
            if (groupId != null) {
                repository.configService.launch {
                    repository
                        .getLastRecentMessage(
                            groupId,
                            unreadCount ?: 0,
                            priorityMessage
                        )
                }
            }

            ch[snapshot.key ?: ""] = model

            chats.element = ch

            callback.trySend(ch)
        }
    }

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {}

    override fun onChildRemoved(snapshot: DataSnapshot) {
        val ch = chats.element!!.toMutableMap()
        val model: ChatModel? = if (snapshot.exists()) {
            try {
                snapshot.getValue(ChatModel::class.java)
            } catch (_: Exception) {
                null
            }
        } else {
            null
        }

        // The entry is removed only when the removed snapshot decodes and has a group_id;
        // otherwise the map keeps it and nothing is sent.
        if (model != null) {

            model.group_id?.let {

                repository.configService.launch {
                    repository
                        .emitGroupId(it)
                }
                // The peer's listener goes with the chat (the sync's userIds).
                snapshot.key?.let { peerId -> repository.configService.launch { repository.emitUserId(peerId) } }

                ch.remove(snapshot.key ?: "")

                chats.element = ch

                callback.trySend(ch)
            }
        }
    }


    override fun onCancelled(error: DatabaseError) {}
}
