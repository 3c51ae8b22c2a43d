package app.chat.list

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

/**
 * Pages a chat list as it is scrolled near its end: index 0 is the matched (secondary) list, any
 * other index the conversation (primary) list. loading is set until the next page is submitted.
 */
class DismissListener(private val fragment: ConversationFragment, private val index: Int) : RecyclerView.OnScrollListener() {

    var isLastPage = false
    var loading = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (loading || isLastPage) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val total = layoutManager.itemCount
        if (total == 0 || layoutManager.findLastVisibleItemPosition() < total - 1) return
        loading = true
        val viewModel = fragment.getViewModel()
        viewModel.viewModelScope.launch {
            if (index == 0) viewModel.loadMoreMatched() else viewModel.loadMoreUnmatched()
        }
    }
}
