package app.chat.list

import conversation.ConversationEmptyItem
import conversation.ConversationRowItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The chat list's coroutine bodies, under the names its launch calls give them. Each returns the
// block to launch; the Continuation argument is the unused slot of the compiled form.

/** Refreshes the session on start and keeps the id in mutableConversations. */
fun UpdateTitleCoroutine(viewModel: ConversationViewModel, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { viewModel.updateTitle() }

/** Collects the local contacts for as long as the view model lives. */
fun CollectContactsCoroutine(viewModel: ConversationViewModel, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { viewModel.collectContacts() }

/** Rebuilds the matched rows under requestLock. */
fun RefreshLocked(viewModel: ConversationViewModel, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { RefreshLocked(viewModel).run() }

/** Deletes the conversation with the owner [uid] (chat screen answered "delete"). */
fun DeleteConversation(uid: String, completion: Continuation<Unit>?, viewModel: ConversationViewModel): suspend CoroutineScope.() -> Unit =
    { DeleteConversation(viewModel, uid).run() }

/** Hands the built conversation rows to the list, on the main thread. */
fun ApplyConversationsCoroutine(rows: List<ConversationRowItem>, completion: Continuation<Unit>?, viewModel: ConversationViewModel): suspend CoroutineScope.() -> Unit =
    { SearchResultsUpdater(rows, viewModel).run() }

/**
 * Posts conversation rows to the main list; no rows shows the one empty item, as the collector
 * does for an empty conversation list.
 */
class SearchResultsUpdater(private val rows: List<ConversationRowItem>, private val viewModel: ConversationViewModel) {
    fun run() {
        viewModel.mutableFilters.value = if (rows.isEmpty()) arrayListOf(ConversationEmptyItem()) else rows
    }
}

/** Holder the view model keeps lazily for its API calls. */
class ApiHolder

/** Holder the view model keeps lazily for its JSON parsing. */
class JsonFactory
