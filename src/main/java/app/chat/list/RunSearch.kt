/*
 * Searches conversations by keyword. An empty keyword reloads the full list instead. Otherwise
 * matching runs on IO, and pinned results are posted right away.
 */
package app.chat.list

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RunSearch(private val keyword: String, private val viewModel: ConversationViewModel) {

    suspend fun run() {
        if (keyword.isEmpty()) {
            viewModel.refreshData()
            viewModel.loadConversations()
            return
        }

        val (pinnedMatch, normalMatch) = withContext(Dispatchers.IO) {
            SearchConversations(viewModel = viewModel, keyword = keyword).search()
        }

        viewModel.mutableSelected.postValue(pinnedMatch)

        // Non-pinned results are handed to SearchResultsUpdater on the main thread.
        withContext(Dispatchers.Main){
            SearchResultsUpdater(normalMatch, viewModel).run()
        }
    }
}
