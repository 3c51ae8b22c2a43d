package app.chat.list

import kotlinx.coroutines.flow.distinctUntilChanged
import app.chat.firebase.ChatRepository2

suspend fun ConversationViewModel.collectContacts() {
    // This cast assumes the repository is a ChatRepository2, and any other type throws
    // ClassCastException.
    val dao = (useCase.chatRepository as ChatRepository2).localDataSource.database.contactDao()
    // distinctUntilChanged drops repeated identical contact lists before they reach the index-1
    // collector.
    dao.getContacts()
        .distinctUntilChanged()
        .collect(ConversationCollector(this, 1))
}
