/*
 * Writes a changed transferred message through insertMessage. It uses the same skips as the
 * insert: a missing id or payload, a null Crypto.readMessage result, or type 1 with an empty body.
 */
package app.chat.firebase

import security.Crypto
import me.melsavex.common.model.chat.TransferMessageModel
import me.melsavex.common.table.Message

suspend fun updateMessageContinuation(
    it: TransferMessageModel,
    repository: ChatRepository2,
    groupId: String

) {
    if (it.message_id == null || it.message == null) {
        return
    }
    val messageModel = Crypto.readMessage(it.message!!)

    if (messageModel == null) {
        return
    }

    if (messageModel.type == 1) {
        if (messageModel.body.isNullOrEmpty()) {
            return
        }
    }

    // The row carries the payload as received, not the decoded model.
    repository.localDataSource.insertMessage(
        Message(
            it.message_id!!,
            it.date,
            it.message,
            groupId
        )
    )


    return
}
