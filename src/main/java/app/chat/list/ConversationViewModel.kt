package app.chat.list

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import me.melsavex.common.table.Contacts
import me.melsavex.common.table.Conversation
import app.auth.AuthCoordinator
import conversation.ConversationRowItem
import app.ui.helpers.DateFormatter

class ConversationViewModel(val context: Context, val useCase: AuthCoordinator) :
        ViewModel() {

    val contextHolder by lazy { ContextHolder(context) }
    private val apiHolderLazy = lazy { ApiHolder() }
    private val jsonFactoryLazy = lazy { JsonFactory() }
    var job: kotlinx.coroutines.Job? = null

    private val _uiState = MutableStateFlow<String?>(null)
    val uiState = _uiState.asStateFlow()

    val loadingData = MutableLiveData<Any>()

    private val _conversationsData = MutableLiveData<Any>()
    val conversationsData = _conversationsData

    private val _matchedData = MutableLiveData<Any>()
    val matchedData = _matchedData

    private val _priorityData = MutableLiveData<Any>()
    val priorityData = _priorityData

    var pinnedSectionItems: List<Conversation> = emptyList()
    var archivedSectionItems: List<Conversation> = emptyList()
    var unreadSectionItems: List<Conversation> = emptyList()
    var allSectionItems: List<Conversation> = emptyList()

    var uidConversationMap: Map<String, Conversation> = emptyMap()
    var uidContactMap: Map<String, Contacts> = emptyMap()

    /**
     * requestLock and resultLock are separate so a refresh and a row rebuild do not wait on each
     * other.
     */
    val requestLock = Mutex()
    private val resultLock = Mutex()

    var pageSize = 30
    var pageLimit = 30
    var hasMore = false
    var pendingId: Int? = null

    /**
     * Both collectors start on creation and live for as long as viewModelScope.
     */
    init {
        viewModelScope.launch(block = UpdateTitleCoroutine(this, null))
        viewModelScope.launch(block = CollectContactsCoroutine(this, null))
    }

    fun refreshData() {
        viewModelScope.launch(block = RefreshLocked(this, null))
    }

    // Builds the rows off the main thread, then hands them over on the main thread while holding the result lock.
    fun loadConversations() {
        viewModelScope.launch {
            resultLock.withLock {
                // The list and map are read once under the lock, so the IO work below sees one
                // consistent pair even if the fields are reassigned meanwhile.
                val items = allSectionItems
                val contactMap = uidContactMap
                val rows = withContext(Dispatchers.IO) {
                    val cxt = contextHolder
                    val result = ArrayList<ConversationRowItem>()
                    for (conversation in items) {
                        // A conversation whose ownerId has no contact yields null and is dropped,
                        // so the row count can be lower than items.size.
                        val contact = contactMap[conversation.ownerId]
                        val item = contact?.let { contactData ->
                            val name = contactData.name ?: ""
                            val avatar = contactData.photo ?: ""
                            val message = conversation.recentMessage ?: ""
                            // updateAt is stored in seconds; times 1000 gives milliseconds, e.g.
                            // 1700 becomes 1700000.
                            val time = DateFormatter.formatTime(
                                cxt.context,
                                conversation.updateAt * 1000L,
                                System.currentTimeMillis()
                            )
                            val identity = conversation.identity ?: ""
                            // Flags come from fixed codes: status 1 is encrypted, accountStatus 2
                            // blocked, verifyStatus 2 verified, matching 1 and priorityMsg 1 set.
                            ConversationRowItem(
                                uid = contactData.identity,
                                name = name,
                                image = avatar,
                                isEncrypted = conversation.status == 1,
                                message = message,
                                time = time,
                                unreadCount = conversation.unread,
                                lastMessageId = identity,
                                lastMessageTime = conversation.updateAt,
                                isBlocked = contactData.accountStatus == 2,
                                isContactVerified = contactData.verifyStatus == 2,
                                isMatching = conversation.matching?.toInt() == 1,
                                isPriority = conversation.priorityMsg == 1
                            )
                        }
                        item?.let { result.add(it) }
                    }
                    result
                }
                // Applies the rows on the main thread while resultLock is still held, so a second
                // load cannot apply its rows in between.
                withContext(Dispatchers.Main, ApplyConversationsCoroutine(rows, null, this@ConversationViewModel))
            }
        }
    }

    // --- The names the chat list's other files read these by ---

    /** Matched (friendType 2) and other conversations, as the collector splits them. */
    var pinnedItems: List<Conversation>
        get() = pinnedSectionItems
        set(value) { pinnedSectionItems = value }
    var archivedItems: List<Conversation>
        get() = archivedSectionItems
        set(value) { archivedSectionItems = value }

    /** The shown page of each: pinnedItems up to pageSize, archivedItems up to pageLimit. */
    var unreadItems: List<Conversation>
        get() = unreadSectionItems
        set(value) { unreadSectionItems = value }
    var allItems: List<Conversation>
        get() = allSectionItems
        set(value) { allSectionItems = value }

    /** Contacts by identity; a conversation finds its contact by ownerId. */
    var conversationMap: Map<String, Contacts>
        get() = uidContactMap
        set(value) { uidContactMap = value }

    /** Conversations by group identity. */
    var contactMap: Map<String, Conversation>
        get() = uidConversationMap
        set(value) { uidConversationMap = value }

    val requestChannel: Mutex get() = requestLock

    /** The who-liked count shown as the matched list's header; refreshData builds nothing until set. */
    var totalWhoLiked: Int?
        get() = pendingId
        set(value) { pendingId = value }

    /** Matched rows (header and ConversationItems) for the horizontal list. */
    val selected: MutableLiveData<Any> get() = matchedData
    val mutableSelected: MutableLiveData<Any> get() = matchedData

    /** Conversation rows (or the one empty item) for the main list. */
    val filters: MutableLiveData<Any> get() = conversationsData
    val mutableFilters: MutableLiveData<Any> get() = conversationsData

    /** Total unread messages, for the tab badge. */
    val conversations: MutableLiveData<Any> get() = priorityData
    val mutableContacts: MutableLiveData<Any> get() = priorityData

    /** The session id refreshed when the screen's model starts. */
    val mutableConversations: MutableLiveData<Any> get() = loadingData

    /** Set false by loadMoreMatched / loadMoreUnmatched once a page adds nothing. */
    val matchedHasMore = MutableLiveData<Boolean>()
    val unmatchedHasMore = MutableLiveData<Boolean>()

    /** New search text; the fragment collects uiState debounced. */
    fun updateUiState(keyword: String) {
        _uiState.value = keyword
    }

    suspend fun observeConversations() = ConversationObserver(this).observe()

    /** Deletes the conversation with the contact [ownerId] (swiped away), off the main thread. */
    fun deleteConversation(ownerId: String) {
        viewModelScope.launch(Dispatchers.IO, block = DeleteConversation(ownerId, null, this))
    }
}
