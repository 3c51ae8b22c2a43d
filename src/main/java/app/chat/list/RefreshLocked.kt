/*
 * Rebuilds the unread conversation rows while holding the view model's mutex, then posts them to
 * mutableSelected.
 */
package app.chat.list

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class RefreshLocked(private val viewModel: ConversationViewModel) {
    suspend fun run() {
        // A null pendingId skips the refresh; otherwise its value becomes the header's unread
        // count.
        val unreadCount = viewModel.pendingId ?: return
        viewModel.requestChannel.withLock {
            val items = viewModel.unreadItems
            val contacts = viewModel.conversationMap
            // The list is built on the IO dispatcher while the lock is still held, so overlapping
            // refreshes post one at a time.
            val matched = withContext(Dispatchers.IO) {
                BuildMatchedItems(
                    viewModel = viewModel,
                    matched = items,
                    contacts = contacts,
                    unreadCount = unreadCount
                ).build()
            }
            viewModel.mutableSelected.postValue(matched)
        }
    }
}
