/*
 * Rebuilds the explore list only when a card style is set and the explore flow holds data. The
 * list is built on the IO dispatcher and applied on Main.
 */
package app.explore

import adapter.ListItem
import tags.TagItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadExploreCoroutine(private val viewModel: ExploreViewModel) {
    suspend fun run() {

        val tag: TagItem = viewModel.cardStyle ?: return

        val exploreList = viewModel.exploreStateFlow.value
        @Suppress("UNCHECKED_CAST")
        val displayList = (viewModel.exploreList.value as List<ListItem>?) ?: emptyList()

        if (exploreList.isEmpty()) {
            return
        }

        // Build the list off the main thread
        val finalList: ArrayList<ListItem> = withContext(Dispatchers.IO) {
            ExploreListBuilder(viewModel, tag, exploreList, displayList).build()
        }

        // ONLY LiveData update on Main
        withContext(Dispatchers.Main) {
            ApplyExploreCoroutine(viewModel, finalList).run()
        }
    }
}
