package app.chat.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import me.melsavex.common.table.Contacts
import me.melsavex.common.table.Conversation
import conversation.ConversationEmptyItem

/**
 * Index 0 handles search text, index 1 handles the contact list, and any other index handles the
 * conversation list.
 */
class ConversationCollector(private val viewModel: ConversationViewModel, private val index : Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when(index){
            0 -> {
                (value as String?)?.let {
                    // Cancels the previous search so only the latest query's results arrive.
                    viewModel.job?.cancel()
                    viewModel.job = viewModel.viewModelScope.launch { RunSearch(it, viewModel).run() }
                }
            }
            else -> handleList(value as List<*>)
        }
    }

    private suspend fun handleList(list : List<*>){
        when(index){
            1 -> {
                // Starts conversation observation at most once, after the first contact emission.
                if (!viewModel.hasMore){
                    viewModel.hasMore = true
                    viewModel.viewModelScope.launch { viewModel.observeConversations()  }
                }
                val map = list.map { it as Contacts }.associateBy { it.identity }
                // Refreshes only when the contact map actually changed.
                if (viewModel.conversationMap != map) {
                    viewModel.conversationMap = map
                    viewModel.refreshData()
                    viewModel.loadConversations()
                }
            }
            else -> {
                val value :Any
                val last :MutableLiveData<Any>
                // An empty list posts a single placeholder item to the filters; the sections, the
                // matched rows and the unread total are emptied too.
                if (list.isEmpty()){
                    value = arrayListOf(ConversationEmptyItem())
                    last = viewModel.mutableFilters
                    viewModel.contactMap = emptyMap()
                    viewModel.pinnedItems = emptyList()
                    viewModel.archivedItems = emptyList()
                    viewModel.unreadItems = emptyList()
                    viewModel.allItems = emptyList()
                    viewModel.refreshData()
                    viewModel.mutableContacts.postValue(0)
                }else {
                    val conversations = list.map { it as Conversation }
                    viewModel.contactMap = conversations.associateBy { it.identity }
                    val pinned = conversations.filter { it.isMatched }
                    val archived = conversations.filterNot { it.isMatched }

                    viewModel.pinnedItems = pinned
                    viewModel.archivedItems = archived

                    // The empty check forces a refresh even when both sides are equal empty lists,
                    // so the view can show its empty state.
                    if (pinned.take(viewModel.pageSize) != viewModel.unreadItems || pinned.isEmpty()){
                        viewModel.unreadItems = pinned.take(viewModel.pageSize)
                        viewModel.refreshData()
                    }

                    if (archived.take(viewModel.pageLimit) != viewModel.allItems || archived.isEmpty()) {
                        viewModel.allItems = archived.take(viewModel.pageLimit)
                        viewModel.loadConversations()
                    }

                    // The total unread count across all conversations is posted to the contacts
                    // LiveData.
                    value = conversations.sumOf { it.unread }
                    last = viewModel.mutableContacts
                }
                // postValue is used because emit may run off the main thread.
                last.postValue(value)
            }
        }
    }
}
