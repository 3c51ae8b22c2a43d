/*
 * Routes values from chat data flows to the view model by an event type fixed at construction.
 * Type 0 is a refresh notice, 1 a message batch, 2 a status map, and any other type a last-seen
 * pair. Message batches widen the known time range and hand new and older messages to
 * processMessages. Status maps may start updateSentStatus and a restamp of sent rows through
 * ObserveMessageStatusCollector. Values are cast unchecked, so each flow must emit the type its
 * event code expects.
 */
package app.chat

import me.melsavex.common.model.chat.MessageStatusModel
import me.melsavex.common.table.Message
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class StatusFlowCollector(
    private val viewModel: ChatViewModel,
    private val eventType: Int
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (eventType) {
            0 -> {
                val notifyChatId = value as String
                // The refresh is posted only when the emitted id equals the current user's id.
                if (notifyChatId == viewModel.currentUserId){
                    viewModel.refreshLiveData.postValue(Unit)
                }
            }
            1 -> {
                val incoming = value as List<Message>
                // The range is snapshotted before the loop widens it, so filtering compares
                // against the range known before this batch.
                val savedLatest = viewModel.latestPk
                val savedEarliest = viewModel.earliestPk
                // Keep only messages outside the previously known time range
                val filtered = mutableListOf<Message>()
                // Messages without a time are skipped entirely.
                incoming.forEach { msg: Message ->
                    val pk = msg.time ?: return@forEach
                    if (pk > viewModel.latestPk) {
                        viewModel.latestPk = pk
                    }
                    if (pk < viewModel.earliestPk) {
                        viewModel.earliestPk = pk
                    }
                    // For example, a saved range of 100..200 and times 50, 150 and 250 keep 50 and
                    // 250, because 150 is already inside the known range.
                    if (pk < savedEarliest || pk > savedLatest) {
                        filtered.add(msg)
                    }
                }
                val newLive = mutableListOf<Message>()
                val historical = mutableListOf<Message>()
                filtered.forEach { msg: Message ->
                    val pk = msg.time ?: return@forEach
                    // In that example, 250 goes to newLive and 50 goes to historical, which is
                    // passed as the changed list.
                    if (pk > savedLatest) {
                        newLive.add(msg)
                    } else {
                        historical.add(msg)
                    }
                }
                // The merge is launched, so emit returns without waiting for the writer lock.
                viewModel.viewModelScope.launch {
                    viewModel.processMessages(newLive, historical)
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val statusMap = value as Map<String, MessageStatusModel>?
                statusMap?.let { map ->
                    val partnerId = viewModel.partnerId
                    val selectedChatId = viewModel.selectedMessageId.value
                    if (!selectedChatId.isNullOrEmpty()) {
                        val chatStatus = map.get(selectedChatId)
                        // A missing status counts as 0, so any status other than 1 triggers the IO
                        // update.
                        chatStatus?.let { status ->
                            if ((status.status ?: 0) != 1) {
                                viewModel.viewModelScope.launch(Dispatchers.IO) {
                                    updateSentStatus(status, viewModel)
                                }
                            }
                        }
                    }
                    if (partnerId.isNotEmpty()) {
                        val myStatus = map[partnerId]
                        // The partner's status is stored only when its message id or its status
                        // differs from the saved one.
                        myStatus?.let { model ->
                            if (viewModel.messageStatus == null || viewModel.messageStatus!!.last_message_id != model.last_message_id || model.status != viewModel.messageStatus!!.status) {
                                viewModel.messageStatus = model
                            } else {
                                // This returns from emit itself, so an unchanged status skips the
                                // restamp below.
                                return
                            }
                        }
                    }
                    // This line is also reached when partnerId is empty or the map has no entry
                    // for it.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        ObserveMessageStatusCollector(viewModel)
                    }
                }
            }
            else -> {
                // The value is a user id and a Long, and only the partner's Long is posted.
                val pair = value as Pair<String, Long>?
                pair?.let { safePair ->
                    val partnerId = viewModel.partnerId
                    if (safePair.first == partnerId) {
                        val result = safePair.second
                        viewModel.lastSeenEvents.postValue(result)
                    }
                }
            }
        }
    }
}

/**
 * Shows the peer's new message status ([ChatViewModel.messageStatus]) on the sent rows, under the
 * same lock as [processMessages].
 */
@Suppress("FunctionName")
internal suspend fun ObserveMessageStatusCollector(viewModel: ChatViewModel) {
    // A missing status is stamped as 0.
    val status = viewModel.messageStatus?.status ?: 0
    viewModel.writerLock.lock()
    try {
        // With no list yet, nothing is posted, and the finally block still releases the lock.
        val rows = viewModel.items.value ?: return
        // postValue is used because this runs on the IO dispatcher. Every sent row gets the same
        // status.
        viewModel.items.postValue(rows.map { row ->
            when (row) {
                is app.chat.message.SentMessageItem -> row.copy(msgStatus = status)
                is app.chat.message.SentReplyMessageItem -> row.copy(msgStatus = status)
                else -> row
            }
        })
    } finally {
        viewModel.writerLock.unlock()
    }
}
