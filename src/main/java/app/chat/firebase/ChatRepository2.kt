package app.chat.firebase

import auth.ChatRepository
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ServerValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import me.melsavex.common.model.chat.GroupModel
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import me.melsavex.common.model.chat.MessageModel
import me.melsavex.common.table.Contacts
import me.melsavex.common.table.Conversation
import security.Crypto

/**
 * Repository that writes chat state to Firebase and the local store, and exposes group and
 * conversation updates as shared flows.
 */
class ChatRepository2(
    val localDataSource: LocalChatStore,
    private val networkDataSource: FirebaseRefs,
    val userLocalDataSource: ChatRepository
) : app.chat.firebase.ChatRepository {

    val userReference: DatabaseReference by lazy {
        networkDataSource.userReference
    }

    val chatReference: DatabaseReference by lazy {
        networkDataSource.chatReference
    }

    val groupReference: DatabaseReference by lazy {
        networkDataSource.groupReference
    }

    val contactReference: DatabaseReference by lazy {
        networkDataSource.contactReference
    }

    /** The signed-in user's chat list: users/{uid}/{chatId}. */
    val databaseReference: Lazy<DatabaseReference> = lazy { networkDataSource.userReference }

    /** The user's chat list, as maps of chat id to ChatModel, while collected. */
    override fun ConversationSyncCollector(): Flow<Any?> =
        callbackFlow { syncConversationsContinuation(this@ChatRepository2, this) }

    /** A peer's user node, as (id, UserModel) pairs, while collected. */
    override fun ChatListenerSetup(userId: String): Flow<Any?> =
        callbackFlow { app.chat.firebase.ChatListenerSetup(this@ChatRepository2, userId)(this) }

    /** A chat group's node, as (groupId, GroupModel) pairs, while collected. */
    @Suppress("UNCHECKED_CAST")
    fun subscribeGroupMessages(groupId: String): Flow<Pair<String, GroupModel>?> =
        callbackFlow { valueSubscribe(groupId, this@ChatRepository2, this) } as Flow<Pair<String, GroupModel>?>

    /** The group's messages newer than the stored ones, then its later changes, while collected. */
    fun LatestMessageLoader(groupId: String): Flow<Any?> =
        callbackFlow { loadLatestMessage(this@ChatRepository2, groupId) }

    suspend fun emitGroupId(groupId: String?) = emitGroupIdSuspend(this, groupId)

    suspend fun getLastRecentMessage(groupId: String?, unreadCount: Int?, totalCount: Int?) =
        updateCountsSuspend(this, groupId, unreadCount, totalCount)

    val configService: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO)
    }

    /**
     * Has no replay and no buffer, so emit suspends until every current collector takes the value,
     * and values sent while nobody collects are lost.
     */
    val messagesChannel = MutableSharedFlow<String?>()
    val messagesFlow = messagesChannel.asSharedFlow()
    /** The ids of peers dropped from the chat list (FlowEmitter), which the sync stops listening to. */
    val conversationsChannel = MutableSharedFlow<String?>()
    val conversationsFlow = conversationsChannel.asSharedFlow()

    fun saveContacts(value: Contacts) {
        localDataSource.database.contactDao().insert(value)
    }

    fun saveConversation(value: Conversation) {
        localDataSource.database.groupAndContactDao().insert(value)
    }

    fun observeGroups() =
        localDataSource.getDatabase().groupAndContactDao().getGroup().distinctUntilChanged()

    fun removeListeners(userId: String, listener: com.google.firebase.database.ValueEventListener) {
        groupReference.child(userId).removeEventListener(listener)
    }

    fun updateMessageStatus(
        userId: String,
        messageId: String,
        status: Int,
        lastMessageId: String,
        lastMessageDate: Long,
        isFullUpdate: Boolean
    ) {

        // Read but never written into the update map, so the server timestamp is never stored.
        val timestamp = ServerValue.TIMESTAMP["timestamp"]

        val updateMap: HashMap<String, Any> = HashMap()
        updateMap["last_message_id"] = lastMessageId
        updateMap["last_message_time"] = lastMessageDate
        updateMap["status"] = status

        // A full update replaces the whole message_status node with the three fields; otherwise
        // only the status child changes and the sibling fields stay as they are.
        if (isFullUpdate)
            chatReference.child(userId).child("message_status").child(messageId).setValue(updateMap)
        else {
            chatReference.child(userId).child("message_status").child(messageId).child("status").setValue(status)
        }
    }

    /**
     * Deletes stored messages whose body is missing or unreadable, and text messages with an empty body.
     */
    suspend fun deleteEmptyMessages() {
        // Message bodies are stored encrypted, so each one is decrypted and parsed before its
        // content can be checked.
        val emptyMessages = localDataSource.database
            .systemIdInfoDao()
            .getMessages()
            .filter { message ->
                val encrypted = message.body ?: return@filter true
                val decrypted: MessageModel? = Crypto.readMessage(encrypted)
                // Type 1 is treated as text: only that type is deleted for a null or empty body,
                // other types are kept.
                decrypted == null || (decrypted.type == 1 && decrypted.body.isNullOrEmpty())
            }
            .map { it.msgIdentity }
        // Skips the delete call when there is nothing to remove.
        if (emptyMessages.isEmpty()) return

        localDataSource.database
            .systemIdInfoDao()
            .deleteMessageIdentities(emptyMessages)
    }

    // --- Members the chat list and the chat detail call ---

    /** The scope remote syncs run in, so they outlive the screen that started them. */
    val scope: CoroutineScope get() = configService

    /** Removes [ownerId]'s entry from the signed-in user's chat list node (users/{me}/{ownerId}). */
    suspend fun syncConversationDeletion(ownerId: String?) {
        ownerId ?: return
        val userId = chatSourceContinuation(this)
        databaseReference.value.child(userId).child(ownerId).removeValue()
    }

    /** Lets [uid] call the signed-in user or not: chats/{uid}/callable/{me}, which that user's checkCallable reads. */
    override suspend fun setCallable(uid: String, callable: Boolean) {
        val userId = chatSourceContinuation(this)
        chatReference.child(uid).child("callable").child(userId).setValue(callable)
    }

    // --- Presence, typing, message status and the chat screen's references ---

    /** The two database roots ([RefProvider] reads them). */
    val firebaseRefs: FirebaseRefs get() = networkDataSource

    /** messages/{groupId}/{pushKey} on the message database. */
    val messagesRef: Lazy<DatabaseReference> = lazy(RefProvider(this, 2))

    /** users/{uid}/{chatId}: each user's chat list. */
    val userChatsRef: Lazy<DatabaseReference> = lazy(RefProvider(this, 3))

    /** chats/{groupId}: the chat groups (recent message, updated_at, sent_by, message_status, typing). */
    fun conversationsRef(): DatabaseReference = RefProvider(this, 0)()

    /** The signed-in user's id (the key of the user's own nodes). */
    suspend fun getUserId(): String = SessionFetcher(this)()

    /** Tells the sync that [userId] left the chat list, so its peer listener is dropped. */
    suspend fun emitUserId(userId: String) = FlowEmitter(this, userId)()

    /**
     * The signed-in user's presence, groups/{uid}/online: 0 while online, else the time last seen
     * (the server's timestamp), which the peers' chat screens show.
     */
    suspend fun updatePresence(online: Boolean) {
        val userId = PresenceFetcher(this)()
        if (userId.isEmpty()) return
        groupReference.child(userId).child("online")
            .setValue(if (online) 0 else ServerValue.TIMESTAMP, NoOpCompletionListener())
    }

    /** Marks the signed-in user typing (1) or not (0) in the group: chats/{groupId}/typing/{uid}. */
    suspend fun setTyping(groupId: String, typing: Boolean) {
        val userId = TypingFetcher(this)()
        if (userId.isEmpty() || groupId.isEmpty()) return
        chatReference.child(groupId).child("typing").child(userId)
            .setValue(if (typing) 1 else 0, NoOpCompletionListener())
    }

    /** The group's members typing now (typing value 1), other than the signed-in user, while collected. */
    fun observeTyping(groupId: String): Flow<List<String>> = subscribeGroupMessages(groupId)
        .map { pair -> pair?.second?.typing.orEmpty().filter { it.value == 1 }.keys.toList() }
        .map { ids -> val me = ConnectionFetcher(this)(); ids.filter { it != me } }
        .distinctUntilChanged()

    /** The group's message_status map (user id to status) while collected; StatusFlowCollector kind 2 reads it. */
    fun observeMessageStatus(groupId: String): Flow<Any?> =
        callbackFlow { MessageStatusObserver(this@ChatRepository2, groupId)(this) }

    /** A user's presence as (userId, online value) pairs while collected; StatusFlowCollector's last kind reads it. */
    fun observeOnlineStatus(userId: String): Flow<Any?> =
        callbackFlow { OnlineStatusObserver(this@ChatRepository2, userId)(this) }

    /** Clears the account status of the contact [contactId]. */
    suspend fun resetContactStatus(contactId: String?) = MessageTextSaver(this, contactId)()
}
