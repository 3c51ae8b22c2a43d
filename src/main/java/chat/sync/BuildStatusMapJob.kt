package chat.sync

import app.notification.NotificationHelper
import app.chat.firebase.ChatRepository2
import me.melsavex.common.model.chat.GroupModel
import me.melsavex.common.model.chat.MessageStatusModel

/**
 * Takes the first message status of the group whose key matches the owner's user id
 * and, when its status is 0 and the group is not [NotificationHelper.currentGroupId], updates it to 2.
 */

internal class BuildStatusMapJob(
    private val groupId: String,
    private val owner: ChatViewModel,
    private val group: GroupModel
) {
    suspend operator fun invoke() {
        // A group without message_status is left untouched.
        val statuses = group.message_status ?: return
        // Only the entry keyed by the current user id survives the filter, so at most one status
        // is considered.
        statuses.toList()
            .filter { (chatId, _) -> chatId == owner.fetchUserId() }
            .associate { it.first to it.second }
            .toList()
            .firstOrNull()
            ?.let { (senderId, status) ->
                if (status.status == 0) {
                    // The open group is skipped, since its messages are being viewed.
                    if (NotificationHelper.currentGroupId != groupId) {
                        val messageId = status.last_message_id ?: ""
                        // Milliseconds become seconds, e.g. 1700000000123 gives 1700000000; a
                        // missing time uses the current clock.
                        val timestamp = (status.last_message_time ?: System.currentTimeMillis()) / 1000
                        (owner.useCase.chatRepo as ChatRepository2).updateMessageStatus(
                            groupId,
                            senderId,
                            2,
                            messageId,
                            timestamp,
                            false
                        )
                    }
                }
            }
    }
}
