/*
 * Reports a chat's latest message status to ChatRepository2 when the status names a last message,
 * sending the group, the selected user and that message's id and time.
 */
package app.chat

import android.util.Log
import app.chat.firebase.ChatRepository2
import me.melsavex.common.model.chat.MessageStatusModel

suspend fun ChatViewModel.sendStatus(messageStatusModel: MessageStatusModel) {
    val last_message_id = messageStatusModel.last_message_id
    if (!last_message_id.isNullOrEmpty()) {
        Log.d("TAG123", "observerMessageStatus: SENT")
        val chatRepository2 = this.repositories.chatRepository as ChatRepository2
        // A null selected user becomes an empty string, and a null last_message_time throws here.
        chatRepository2.updateMessageStatus(
            this.groupId,
            this.selectedUserId.value ?: "",
            1,
            last_message_id,
            messageStatusModel.last_message_time!!,
            false
        )
    }
}

/** Marks [status]'s last message as read by sending the status for [viewModel]'s chat. */
internal suspend fun updateSentStatus(status: MessageStatusModel, viewModel: ChatViewModel) = viewModel.sendStatus(status)
