/*
 * Handles the one-shot read started by loadLatestMessage: it builds a key-to-TransferMessageModel
 * map, stores it in the shared holder and emits it right away, persists readable entries as
 * Message rows in a coroutine, and only then attaches the child listener for later changes.
 */
package app.chat.firebase

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import me.melsavex.common.model.chat.TransferMessageModel
import me.melsavex.common.table.Message
import security.Crypto

class MessagesListener(
    private val resultRef: Ref.ObjectRef<Any?>,
    private val repository: ChatRepository2,
    private val sink: ProducerScope<Any?>,
    private val query: Query,
    private val listener: TransferMessageChildListener,
    private val groupId: String?,
) :
    ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        // A missing node yields an empty map; children without a key or value are skipped, and a
        // conversion exception keeps the entries read so far.
        val result = if (!snapshot.exists() || !snapshot.exists()) emptyMap() else {
            val HashMapMessages: MutableMap<String, TransferMessageModel> = LinkedHashMap()
            try {
                for (data in snapshot.children) {
                    val key = data.key ?: continue
                    val value = data.getValue(TransferMessageModel::class.java) ?: continue
                    HashMapMessages[key] = value
                }
            } catch (e: Exception) {
            }
            HashMapMessages
        }
        resultRef.element = result
        // Persistence runs in a separate coroutine, so the map below is emitted without waiting
        // for the insert.
        repository.configService.launch {
            @Suppress("UNCHECKED_CAST")
            val messages = (resultRef.element as Map<String, TransferMessageModel>).mapNotNull {
                val messageModel = it.value
                val messageId = messageModel.message_id
                val encryptedMessage = messageModel.message
                // Entries lacking an id or an encrypted payload, or that Crypto.readMessage cannot
                // read, are dropped.
                if (messageId == null || encryptedMessage == null) null
                else {
                    val messageModelTransfer =
                        Crypto.readMessage(encryptedMessage)
                            ?: return@mapNotNull null
                    // Text messages without a body are not stored
                    if (messageModelTransfer.type == 1 && messageModelTransfer.body.isNullOrEmpty()) {
                        return@mapNotNull null
                    }
                    // The stored row keeps the still-encrypted payload; the decrypted copy is used
                    // only for the filter above.
                    Message(
                        messageId,
                        messageModel.date,
                        messageModel.message,
                        groupId
                    )
                }
            }
            repository.localDataSource.database.systemIdInfoDao().insert(messages)
        }
        sink.trySend(resultRef.element)

        // Attaching here means live child events start only after the initial snapshot has been
        // handled.
        query.addChildEventListener(listener)
    }
}
