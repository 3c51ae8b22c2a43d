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

class ConversationViewModel(private val context: Context, private val useCase: AuthCoordinator) :
        ViewModel() {

    private val contextHolder by lazy { ContextHolder(context) }
    private val apiHolderLazy = lazy { ApiHolder() }
    private val jsonFactoryLazy = lazy { JsonFactory() }
    private var job: kotlinx.coroutines.Job? = null

    private val _uiState = MutableStateFlow<List<ChatAdapterItem>?>(null)
    val uiState = _uiState.asStateFlow()

    val loadingData = MutableLiveData<Any>()

    private val _conversationsData = MutableLiveData<Any>()
    val conversationsData = _conversationsData

    private val _matchedData = MutableLiveData<Any>()
    val matchedData = _matchedData

    private val _priorityData = MutableLiveData<Any>()
    val priorityData = _priorityData

    private var pinnedSectionItems: List<Any> = emptyList()
    private var archivedSectionItems: List<Any> = emptyList()
    private var unreadSectionItems: List<Any> = emptyList()
    private var allSectionItems: List<Conversation> = emptyList()

    private var uidConversationMap: Map<String, Conversation> = emptyMap()
    private var uidContactMap: Map<String, Contacts> = emptyMap()

    /**
     * requestLock and resultLock are separate so a refresh and a row rebuild do not wait on each
     * other.
     */
    private val requestLock = Mutex()
    private val resultLock = Mutex()

    private var pageSize = 30
    private var pageLimit = 30
    private var hasMore = false
    private var pendingId: Int? = null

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
}
