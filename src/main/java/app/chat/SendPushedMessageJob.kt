/*
 * Flags the view model as sending, then writes a date-stamped copy of the message under a new push
 * key beneath the current chat's messages node, with completion reported through a listener
 * holding that copy.
 */
package app.chat

import app.callback.ChatCallback
import app.chat.firebase.ChatRepository2
import app.chat.firebase.TransferCompletionListener
import com.google.firebase.database.ServerValue
import me.melsavex.common.model.chat.TransferMessageModel

suspend fun SendPushedMessageJob(
    vm: ChatViewModel,
    model: TransferMessageModel,
    newValue: String,
) {
    // Set first so ChatRefreshJob scrolls to position 0 after this send.
    vm.isSending = true
    val repo = vm.useCase.repository as ChatRepository2
    val c = vm.currentUserAvatar
    val callback = ChatCallback(9, vm, newValue)
    val newPostRef = repo.messagesRef.value.child(c).push()
    val timestamp = ServerValue.TIMESTAMP["timestamp"]?.toLongOrNull() ?: System.currentTimeMillis()
    val newModel = model.copy(date = timestamp)
    newPostRef.setValue(newModel, TransferCompletionListener(callback, newModel))
}
