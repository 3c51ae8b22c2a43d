package app.chat

import app.chat.firebase.ChatRepository2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

suspend fun ChatViewModel.observeMessages() {
    val chatRepository2 = this.repositories.chatRepository as ChatRepository2
    val local = chatRepository2.localDataSource
    val database = local.getDatabase()
    val messageDao = database.messageDao()
    // The newest pageSize rows come back oldest first; the flow is tied to messages_table.
    var messages = messageDao.observeMessages(this.groupId, this.pageSize)
    messages = messages.distinctUntilChanged().flowOn(Dispatchers.IO)
    messages.collect(StatusFlowCollector(this, 1))
}

/** Observes the chat's newest messages again (the reload task). */
internal class ReloadChatTask(private val viewModel: ChatViewModel) {
    suspend fun run() = viewModel.observeMessages()
}
