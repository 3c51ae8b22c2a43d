package app.chat.list

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConversationViewModel.updateTitle() {
    // refreshSession runs on the IO dispatcher, and the value is set back in the caller's context.
    val title = withContext(Dispatchers.IO) { useCase.refreshSession() }
    mutableConversations.value = title
}
