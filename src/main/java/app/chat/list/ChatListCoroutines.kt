package app.chat.list

import conversation.ConversationRowItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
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

/** Hands the built conversation rows to the list, on the main thread (TabsInitCoroutine: the empty item, or the rows with an ad row third). */
@Suppress("UNCHECKED_CAST")
fun ApplyConversationsCoroutine(rows: List<ConversationRowItem>, completion: Continuation<Unit>?, viewModel: ConversationViewModel): suspend CoroutineScope.() -> Unit =
    (TabsInitCoroutine(rows, completion, viewModel) as Any) as suspend CoroutineScope.() -> Unit

/** Posts search results to the main list as they are (TabsUpdateCoroutine: no empty item, no ad row). */
class SearchResultsUpdater(private val rows: List<ConversationRowItem>, private val viewModel: ConversationViewModel) {
    /**
     * Unlike the blocks handed to launch, this runs inline. The caller suspends until the rows are
     * posted on Dispatchers.Main.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun run() = withContext(Dispatchers.Main, (TabsUpdateCoroutine(rows, null, viewModel) as Any) as suspend CoroutineScope.() -> Unit)
}

/** The next page of matched conversations, for the matched list's scroll listener (TabsTask mode 0). */
fun LoadMoreMatchedCoroutine(viewModel: ConversationViewModel, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { viewModel.loadMoreMatched() }

/** The next page of the other conversations, for the main list's scroll listener. */
fun LoadMoreUnmatchedCoroutine(viewModel: ConversationViewModel, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { viewModel.loadMoreUnmatched() }

/** Holder the view model keeps lazily for its API calls. */
class ApiHolder

/** Holder the view model keeps lazily for its JSON parsing. */
class JsonFactory
