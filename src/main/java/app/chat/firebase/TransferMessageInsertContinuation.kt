/*
 * Writes a transferred message as a local row under the group id. It returns without writing if
 * the id or payload is missing, if Crypto.readMessage gives null, or if the type is 1 with an
 * empty body.
 */
package app.chat.firebase

import security.Crypto
import me.melsavex.common.model.chat.TransferMessageModel
import me.melsavex.common.table.Message

suspend fun insertMessageContinuation(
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

    // Stores the message string as received; the decoded model only serves the checks above.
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
