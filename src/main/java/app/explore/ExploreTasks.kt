package app.explore

import app.result.ErrorResult
import app.result.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import me.melsavex.common.table.Conversation
import me.melsavex.common.model.main.Explore
import kotlin.coroutines.Continuation

/**
 * The explore view model's background jobs, each started through d_2.N in the view model's scope.
 * The continuation argument is the R8 form's and is always null.
 */

/** Rebuilds the cards whenever the loaded explores change, at most every 500 ms. */
class InitialLoadTask(
    private val viewModel: ExploreViewModel,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @OptIn(FlowPreview::class)
    override suspend fun invoke(scope: CoroutineScope) {
        // A burst of explore changes less than 500 ms apart gives one rebuild, from the last
        // value.
        viewModel.exploreStateFlow.debounce(500L).collect {
            LoadExploreCoroutine(viewModel).run()
        }
    }
}

/** Drops the explores of users the current user already chats with, when the chat groups change. */
class InitialSyncTask(
    private val viewModel: ExploreViewModel,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @OptIn(FlowPreview::class)
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val groups = (viewModel.exploreUseCase.chatRepo as app.chat.firebase.ChatRepository2).observeGroups() as Flow<Any?>
        // Chat group changes are gathered over 1000 ms, and one filter runs on the last list.
        groups.debounce(1000L).collect { value ->
            // Users the current user already has a conversation with leave the stack.
            val chatting = (value as? List<*>)?.filterIsInstance<Conversation>()?.map { it.ownerId }
                ?: return@collect
            // Items that are not an Explore are matched by a null uid. For example, with chats
            // with uids a and c, a stack of a, b, c keeps only b.
            val kept = viewModel.items.filter { (it as? Explore)?.uid !in chatting }
            // Nothing was dropped, so the stack and its current card stay as they are.
            if (kept.size == viewModel.items.size) return@collect
            viewModel.items = kept
            viewModel.selectCurrentExplore()
            // loading is set before the flow emits, so the kept list is shown as a replacement,
            // not appended.
            viewModel.loading = true
            // The flow carries only Explores, while items also keeps the other rows.
            viewModel.exploreFlow.value = kept.filterIsInstance<Explore>()
        }
    }
}

/**
 * Loads explores around (lat, lng) from the server. With isOnlyCache the list replaces the loaded
 * one and the stack starts again at the first card; otherwise new explores are added after it.
 * No new explore shows the empty state. callback runs once the request has finished, whatever its
 * result.
 */
class RefreshTask(
    private val viewModel: ExploreViewModel,
    private val lat: String?,
    private val lng: String?,
    private val ref: String?,
    private val isOnlyCache: Boolean,
    private val callback: () -> Unit,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A single explore shown on its own is never replaced by a load.
        if (viewModel.explore != null) {
            callback()
            return
        }
        // lat and lng are null when the current user has no position, and they are sent that way.
        val result = viewModel.exploreUseCase.mainRepo.getExplore(lat, lng, ref, null)
        // The live data are set on the main thread, also when the reload ran on a background one.
        withContext(Dispatchers.Main) { apply(result) }
        // This runs after apply has finished on the main thread, whatever the result.
        callback()
    }

    private fun apply(result: app.result.Result<*>) {
        // A single explore shown on its own meanwhile keeps the screen to itself.
        if (viewModel.explore != null) return
        if (result is Success<*>) {
            @Suppress("UNCHECKED_CAST")
            val loaded = (result.data as? List<Explore>) ?: emptyList()
            // A replacing load compares against nothing, so every loaded explore counts as fresh.
            val known = if (isOnlyCache) emptyList() else viewModel.items.filterIsInstance<Explore>()
            // Explores already in the stack are not added twice.
            val fresh = loaded.filter { new -> known.none { it.uid == new.uid } }
            // Nothing new leaves items and the flow as they were; only the empty state is shown.
            if (fresh.isEmpty()) {
                viewModel.emptyStateLiveData.value = 0
                return
            }
            if (isOnlyCache) {
                // The index goes back to 0 before the items change, so selectCurrentExplore picks
                // the first card.
                viewModel.currentIndexLiveData.value = 0
            }
            // Only Explores of the old stack are kept. For example, known a, b and loaded b, c
            // give fresh c and items a, b, c.
            viewModel.items = known + fresh
            viewModel.allItems = viewModel.items
            viewModel.selectCurrentExplore()
            // The flow carries the new page: a replacing load (loading) shows it alone, a later
            // one adds it after the cards already shown.
            viewModel.exploreFlow.value = fresh
        } else if (result is ErrorResult) {
            // On an error the items and the flow are left unchanged.
            viewModel.errorLiveData.value = result.error
        }
    }
}

/** Loads the first page again for the current user's position. */
class ReloadTask(
    private val viewModel: ExploreViewModel,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val user = viewModel.currentUser
        // This is a replacing load with no ref and no callback. A user with no position sends null
        // coordinates.
        RefreshTask(viewModel, user?.lat?.toString(), user?.lng?.toString(), null, true, {}, null)
            .invoke(scope)
    }
}
