package app.explore

import kotlinx.coroutines.flow.FlowCollector
import me.melsavex.common.model.main.Explore
import me.melsavex.common.table.Conversation

/**
 * The explore view model's collectors: variant 0 rebuilds the cards from the loaded explores,
 * variant 1 drops the explores of users the current user already chats with (the chat groups).
 */
class ConversationCollector(private val viewModel: ExploreViewModel, private val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Variant 0 ignores the emitted value and rebuilds from the view model's own state.
        if (index == 0) {
            LoadExploreCoroutine(viewModel).run()
            return
        }
        // A value that is not a list ends the call with nothing changed.
        val chatting = (value as? List<*>)?.filterIsInstance<Conversation>()?.map { it.ownerId } ?: return
        val kept = viewModel.items.filter { (it as? Explore)?.uid !in chatting }
        // If nothing was dropped, the call returns before the selection, loading or the flow are
        // touched, so an unchanged list is not emitted again.
        if (kept.size == viewModel.items.size) return
        viewModel.items = kept
        viewModel.selectCurrentExplore()
        viewModel.loading = true
        viewModel.exploreFlow.value = kept.filterIsInstance<Explore>()
    }
}
