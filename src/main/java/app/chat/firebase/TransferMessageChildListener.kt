/*
 * Mirrors one group's transferred messages into a shared key-to-model map and sends each new map
 * through the producer. Added and changed children are also written to the local database by a
 * coroutine started in configService's scope. Removed children are dropped only from the map. Each
 * event copies the map, edits the copy and stores it back.
 */
package app.chat.firebase

import kotlinx.coroutines.channels.ProducerScope
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import me.melsavex.common.model.chat.TransferMessageModel

class TransferMessageChildListener(
    private var chats: Ref.ObjectRef<Map<String, TransferMessageModel?>>,
    private val repository: ChatRepository2,
    private val callback: ProducerScope<Any?>,
    private val groupId: String
) : ChildEventListener {

    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        // Keys already in the map are skipped, so a child already present is not written or sent
        // again.
        if (chats.element!!.containsKey(snapshot.key)) {
            return
        }
        val ch = chats.element!!.toMutableMap()
        val model: TransferMessageModel? = if (snapshot.exists()) {
            try {
                snapshot.getValue(TransferMessageModel::class.java)
            } catch (_: Exception) {
                null
            }
        } else {
            null
        }
        if (model != null) {
            // The insert is not awaited, so the map is sent before the row is written.
            repository.configService.launch {
                insertMessageContinuation(
                    model,
                    repository,
                    groupId
                )
            }

            ch[snapshot.key ?: ""] = model
        }

        // The map is stored and sent even when the child failed to decode, repeating the unchanged
        // contents.
        chats.element = ch

        callback.trySend(ch)
    }

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
        val ch = chats.element!!.toMutableMap()
        val model: TransferMessageModel? = if (snapshot.exists()) {
            try {
                snapshot.getValue(TransferMessageModel::class.java)
            } catch (_: Exception) {
                null
            }
        } else {
            null
        }
        if (model != null) {
            // A changed child goes through the same checks as an insert before its row is written.
            repository.configService.launch {
                updateMessageContinuation(
                    model,
                    repository,
                    groupId
                )
            }
            ch[snapshot.key ?: ""] = model
        }

        chats.element = ch

        callback.trySend(ch)
    }

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
    }

    /**
     * Unlike added and changed children, a removal needs no decoding: the key is dropped whatever
     * the snapshot holds.
     */
    override fun onChildRemoved(snapshot: DataSnapshot) {
        val ch = chats.element!!.toMutableMap()
        ch.remove(snapshot.key ?: "")
        chats.element = ch

        callback.trySend(ch)
    }

    override fun onCancelled(error: DatabaseError) {
    }
}
