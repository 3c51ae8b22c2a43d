/*
 * Updates the current conversation's recent text, update time and sender, and the user's own
 * chat-list update time, as four separate writes; both times are epoch seconds, milliseconds
 * divided by 1000.
 */
package app.chat

import app.chat.firebase.ChatRepository2

suspend fun SendRecentMessageJob(
    msg: String,
    vm: ChatViewModel,
) {
    val repo = vm.useCase.repository as ChatRepository2
    val c = vm.currentUserAvatar
    val myId = vm.currentUserId
    val inboxId = repo.getUserId()
    repo.conversationsRef().child(c).child("recent_message").setValue(msg)
    repo.conversationsRef().child(c).child("updated_at").setValue(System.currentTimeMillis() / 1000)
    repo.conversationsRef().child(c).child("sent_by").setValue(inboxId)
    repo.userChatsRef.value.child(inboxId).child(myId).child("updated_at").setValue(System.currentTimeMillis() / 1000)
}
