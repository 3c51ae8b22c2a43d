/*
 * Holds the chat screen's state as LiveData and turns stored messages into list rows for the
 * adapter. Construction launches two coroutines: PushIdContinuation, kept as sessionTask, and
 * CollectFlowContinuation on the IO dispatcher. setChat fills the ids and names that row
 * conversion reads, then starts collecting the group's message statuses and the peer's presence.
 * toMessageItems decrypts each message with Crypto.readMessage, swaps sticker names for pack
 * paths, and picks one of four row classes by message type and authorship. loadChat and reload
 * hand work to continuation and task objects, which reach this class through internal members such
 * as writerLock, items and repositories.
 */
package app.chat

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthCoordinator
import app.chat.message.ReceiveReplyMessageItem
import app.chat.message.ReceivedMessageItem
import app.chat.message.SentMessageItem
import app.chat.message.SentReplyMessageItem
import app.sticker.StickerPackLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import adapter.ListItem
import security.Crypto

/**
 * 聊天页面 ViewModel。
 * 通过 AuthCoordinator 访问数据层。
 */
class ChatViewModel(
    private val context: Context,
    internal val useCase: AuthCoordinator
) : ViewModel() {



    private val _chatInfo = MutableLiveData<String>()
    val chatInfo: LiveData<String> get() = _chatInfo

    private val _currentUserLive = MutableLiveData<String>()
    val currentUserLive: LiveData<String> get() = _currentUserLive

    private val _messages = MutableLiveData<List<ListItem>>()
    val messages: LiveData<List<ListItem>> get() = _messages

    /**
     * Internal so ImageBatchLoader can post its finished batch here.
     */
    internal val _uploadedImages = MutableLiveData<UploadedImageList>()
    val uploadedImages: LiveData<UploadedImageList> get() = _uploadedImages

    private val _sendStatus = MutableLiveData<Int>()
    val sendStatus: LiveData<Int> get() = _sendStatus

    private val _loading = MutableLiveData<Boolean>()

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> get() = _error

    private var isLoading = false
    private var hasMore = false
    internal var isSending = false
    private var lastMessageTime: Long = 0L
    /**
     * A single status shared by every sent row: each SentMessageItem and SentReplyMessageItem
     * built in one conversion gets the same value, or 0 while this is null.
     */
    internal var messageStatus: me.melsavex.common.model.chat.MessageStatusModel? = null

    /**
     * Compared with each decrypted message's author to choose the row class.
     */
    internal var currentUserId = ""
    private var currentUserName = ""
    private var chatName = ""
    internal var currentUserAvatar = ""
    private var sendJob: Job? = null

    /**
     * Starts at Long.MAX_VALUE.
     */
    private var cursor: Long = Long.MAX_VALUE
    /**
     * Read and written through loadMore, so a load-more that sets loadMore = 80 changes this
     * field.
     */
    internal var pageSize = 40

    /** How many messages the list shows; a load-more widens it (ChatTaskRunner). */
    var loadMore: Int
        get() = pageSize
        set(value) { pageSize = value }

    /**
     * Reached from outside only as writerLock.
     */
    private val scope = Mutex()

    /** The startup's [pushId]; rows wait for it, as they compare quote authors with its id. */
    internal val sessionTask: Job

    init {
        // Kept so other code can join this job before it relies on the current user being posted.
        sessionTask = viewModelScope.launch {
            PushIdContinuation(this@ChatViewModel).run()
        }
        viewModelScope.launch(Dispatchers.IO) {
            CollectFlowContinuation(this@ChatViewModel).run()
        }
    }

    private fun toMessageItems(
        messages: List<me.melsavex.common.table.Message>,
        newMessage: Boolean
    ): MutableList<ListItem> {
        val result = mutableListOf<ListItem>()
        messages.forEachIndexed { i, dbMessage ->
            val listItem = run {
                // Skips a message with no body or one Crypto.readMessage cannot read, so it gives
                // no row.
                val body = dbMessage.body ?: return@run null
                val messageModel = Crypto.readMessage(body) ?: return@run null
                // A missing type is treated as 1, a plain message.
                val type = messageModel.type ?: 1
                var messageBody = messageModel.body ?: ""
                var cmdBody = messageModel.cmdBody ?: ""
                val isAuthor = currentUserId == messageModel.author

                // 类型 8、13 的消息体为贴纸名，替换为贴纸包内的路径
                if (type == 8 || type == 13) {
                    // Every pack is loaded again for each sticker message. Matching requires the
                    // sticker name to equal the body.
                    StickerPackLoader.loadStickerPacks(context).forEach { currentSticker ->
                        currentSticker.stickers.forEach { sticker ->
                            if (sticker.name == messageBody && type == 8) {
                                // Type 8 rewrites the body and type 13 rewrites cmdBody. The loops
                                // keep going after a match, so if two packs hold the same name,
                                // the later pack's path wins.
                                messageBody = "${currentSticker.identifier}/${sticker.imageFile}"
                            }
                            if (sticker.name == cmdBody && type == 13) {
                                cmdBody = "${currentSticker.identifier}/${sticker.imageFile}"
                            }
                        }
                    }
                }

                // Types 1, 2, 3, 8 and 14 become plain rows. Types 9 and 13 become reply rows, and
                // any other type gives no row.
                if (type == 1 || type == 2 || type == 3 || type == 8 || type == 14) {
                    // Only type 1 needs text. A type 1 message whose body is "" gives no row,
                    // while a type 2 message with an empty body still gives one.
                    if (type != 1 || messageBody.isNotEmpty()) {
                        // currentUserAvatar holds the group id that setChat stores through
                        // groupId.
                        val avatarPath = currentUserAvatar
                        // When the current user is the author, the row is a ReceivedMessageItem;
                        // otherwise it is a SentMessageItem.
                        if (isAuthor) {
                            ReceivedMessageItem(
                                avatarPath = avatarPath,
                                messageId = messageModel.messageId ?: "",
                                currentUserId = currentUserId,
                                currentUserName = currentUserName,
                                type = type,
                                message = messageBody,
                                photoThumb = messageModel.recentFile?.mapNotNull { it.photoPath },
                                photoPath = messageModel.recentFile?.firstOrNull()?.photoPath
                            )
                        } else {
                            // newDate is true only for input index 0 and only when newMessage is
                            // false. With convertChanged on three messages, the first row has
                            // newDate true; with convertNew, no row has it.
                            SentMessageItem(
                                avatarPath = avatarPath,
                                type = type,
                                message = messageBody,
                                photoThumb = messageModel.recentFile?.mapNotNull { it.photoPath },
                                photoPath = messageModel.recentFile?.firstOrNull()?.photoPath,
                                messageId = dbMessage.msgIdentity ?: "",
                                time = dbMessage.time ?: 0,
                                newDate = !newMessage && i == 0,
                                status = messageStatus?.status ?: 0
                            )
                        }
                    } else null
                } else if (type == 9 || type == 13) {
                    val avatarPath = currentUserAvatar
                    if (isAuthor) {
                        // Reply rows follow the same authorship split. nmdAuthor compares the
                        // quoted author with currentUserLive, which pushId fills, so it depends on
                        // sessionTask having run.
                        ReceiveReplyMessageItem(
                            avatarPath = avatarPath,
                            currentUserId = currentUserId,
                            currentUserName = currentUserName,
                            chatName = chatName,
                            type = type,
                            message = messageBody,
                            cmdBody = cmdBody,
                            nmdAuthor = messageModel.cmdAuthor == currentUserLive.value,
                            photoThumb = messageModel.recentFile?.firstOrNull()?.photoPath,
                            photoPath = messageModel.recentFile?.firstOrNull()?.photoPath
                        )
                    } else {
                        SentReplyMessageItem(
                            avatarPath = avatarPath,
                            chatName = chatName,
                            type = type,
                            message = messageBody,
                            cmdBody = cmdBody,
                            nmdAuthor = messageModel.cmdAuthor == currentUserLive.value,
                            photoThumb = messageModel.recentFile?.firstOrNull()?.photoPath,
                            photoPath = messageModel.recentFile?.firstOrNull()?.photoPath,
                            messageId = dbMessage.msgIdentity ?: "",
                            time = dbMessage.time ?: 0,
                            newDate = !newMessage && i == 0,
                            status = messageStatus?.status ?: 0
                        )
                    }
                } else null
            }
            // Null rows are dropped, so the result can be shorter than the input. Because i still
            // counts input positions, no row gets newDate if the message at index 0 is dropped.
            listItem?.let { result.add(it) }
        }
        return result
    }

    /**
     * An empty id starts nothing.
     */
    fun loadChat(id: String) {
        if (id.isEmpty()) return
        viewModelScope.launch {
            CheckCallableContinuation(id, null, this@ChatViewModel).run()
        }
    }

    fun reload() {
        // Nothing happens before setChat has stored a group id.
        if (currentUserAvatar.isEmpty()) return
        // Cancels the previous reload so that at most one ReloadChatTask started here runs at a
        // time.
        sendJob?.cancel()
        sendJob = viewModelScope.launch(Dispatchers.IO) {
            ReloadChatTask(this@ChatViewModel).run()
        }
    }

    // --- Members the chat continuations and ChatActivity use ---

    /** Locks the read-convert-publish sequence of [processMessages]. */
    internal val writerLock: Mutex get() = scope

    /** The rows on screen, as [processMessages] reads and rewrites them. */
    internal val items: MutableLiveData<List<ListItem>> get() = _messages

    internal val repositories: AuthCoordinator get() = useCase

    /** The chat's group id (kept in currentUserAvatar, where the send jobs read it). */
    internal var groupId: String
        get() = currentUserAvatar
        set(value) {
            // Writing the group id here is what lets reload's guard pass and gives each row its
            // avatarPath.
            currentUserAvatar = value
        }

    /** The peer's user id. */
    internal var partnerId = ""

    /**
     * setChat sets these two with .value, so that call must be made on the main thread.
     */
    val selectedUserId = MutableLiveData<String>()
    val selectedMessageId = MutableLiveData<String?>()

    /** Posted when a change is notified for this chat. */
    val refreshLiveData = MutableLiveData<Unit>()

    /** The peer's last-seen time. */
    val lastSeenEvents = MutableLiveData<Long>()

    /** Where [pushId] puts the signed-in user's session id: the current user, as the rows compare authors with it. */
    internal val _chatNameLiveData: MutableLiveData<String> get() = _currentUserLive

    /** Whether calls are allowed, for the selected chat and for another one. */
    internal var fetchLoading2 = false
    internal var fetchLoading3 = false

    /** Time range (message time) of the rows already shown. */
    internal var latestPk: Long = Long.MIN_VALUE
    /**
     * The two bounds start at opposite extremes, so any real message time is at least latestPk and
     * at most earliestPk.
     */
    internal var earliestPk: Long = Long.MAX_VALUE

    /**
     * Both helpers call toMessageItems. Only the newMessage flag differs, which controls newDate
     * on the first sent row.
     */
    internal fun convertChanged(messages: List<me.melsavex.common.table.Message>) = toMessageItems(messages, false)
    internal fun convertNew(messages: List<me.melsavex.common.table.Message>) = toMessageItems(messages, true)

    /** Opens the chat [groupId] with [partnerId] (shown as [chatName]), the signed-in user being [userId]. */
    fun setChat(groupId: String, partnerId: String, userId: String, userName: String, chatName: String) {
        // The fields are assigned before the flows start, so rows converted afterwards see the new
        // ids and names.
        this.groupId = groupId
        this.partnerId = partnerId
        this.currentUserId = userId
        this.currentUserName = userName
        this.chatName = chatName
        selectedUserId.value = userId
        selectedMessageId.value = groupId
        // While the chat is open: the group's message statuses (the peer's sent/seen shown on the
        // sent rows) and the peer's presence (lastSeenEvents).
        val repo = useCase.chatRepo as app.chat.firebase.ChatRepository2
        viewModelScope.launch(Dispatchers.IO) { repo.observeMessageStatus(groupId).collect(StatusFlowCollector(this@ChatViewModel, 2)) }
        viewModelScope.launch(Dispatchers.IO) { repo.observeOnlineStatus(partnerId).collect(StatusFlowCollector(this@ChatViewModel, 3)) }
    }

    /** The last upload's result (null when it failed), posted by [UploadFileJob]. */
    val uploadResult = MutableLiveData<app.util.Event<UploadFileResult?>>()
}
