/*
 * Merges converted message batches into the view model's displayed list while holding the writer
 * lock it shares with the status restamp. It first waits for the session task and rebuilds the
 * current rows. It then converts both batches on the IO dispatcher and publishes changed rows
 * ahead of the existing rows and new rows after them.
 */
package app.chat

import adapter.ListItem
import app.chat.message.SentMessageItem
import app.chat.message.SentReplyMessageItem
import me.melsavex.common.table.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.processMessages(newMessages: List<Message>, changedMessages: List<Message>) {
    sessionTask.join()
    // The lock is held across the IO conversions, so a status restamp cannot post over a
    // half-built list.
    writerLock.lock()
    try {
        // Copy sent items from the previous batch with the flag cleared
        val updated: MutableList<ListItem> = if (newMessages.isNotEmpty()) {
            val currentItems = items.value ?: emptyList()
            currentItems.map { uiModels ->
                when (uiModels) {
                    is SentMessageItem -> uiModels.copy(isShowStatus = false)
                    is SentReplyMessageItem -> uiModels.copy(isShowStatus = false)
                    else -> uiModels
                }
            }.toMutableList()
        } else {
            items.value.orEmpty().toMutableList()
        }

        // Convert changed messages on IO dispatcher
        val changedConverted = if (changedMessages.isNotEmpty()) {
            withContext(Dispatchers.IO) { convertChanged(changedMessages) }
        } else {
            emptyList()
        }

        // Convert new messages on IO dispatcher
        val newConverted = if (newMessages.isNotEmpty()) {
            withContext(Dispatchers.IO) { convertNew(newMessages) }
        } else {
            emptyList()
        }

        // Order matters: existing rows [A, B], changed [Z] and new [C] give [Z, A, B, C].
        items.value = changedConverted + updated + newConverted
    } finally {
        writerLock.unlock()
    }
}
