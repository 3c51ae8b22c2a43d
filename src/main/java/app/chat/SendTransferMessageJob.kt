/*
 * Updates a sent message's status through the repository, passing its date converted from
 * milliseconds to seconds; a missing message id or date throws.
 */
package app.chat

import app.chat.firebase.ChatRepository2
import me.melsavex.common.model.chat.TransferMessageModel

suspend fun SendTransferMessageJob(vm: ChatViewModel, model: TransferMessageModel) {
    val repo = vm.useCase.repository as ChatRepository2
    val c = vm.currentUserAvatar
    val myId = vm.currentUserId
    val messageId = model.message_id!!
    val time = model.date!!
    repo.updateMessageStatus(c, myId, 0, messageId, time / 1000, true)
}
