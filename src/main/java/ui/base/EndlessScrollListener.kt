package ui.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(
    private val threshold: Int,
    private val horizontal: Boolean
) : RecyclerView.OnScrollListener() {
    var enabled = true
    /**
     * Starts true, so nothing loads until the subclass sets loading to false after its first load.
     */
    var loading = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Scrolls along the other axis are ignored.
        if (!enabled || (horizontal && dy == 0) || (!horizontal && dx == 0)) return
        recyclerView.layoutManager?.also {
            val totalItems = it.itemCount
            val lastVisibleItem = when (val m = recyclerView.layoutManager) {
                is LinearLayoutManager -> m.findLastVisibleItemPosition()
                else -> {
                    val lastView = recyclerView.getChildAt(recyclerView.childCount - 1)
                    lastView.run { recyclerView.getChildViewHolder(this)?.absoluteAdapterPosition }
                        ?: -1
                }
            }
            // Loads when the last visible item is within threshold of the end, e.g. 20 items and
            // threshold 5 fires at index 15 or later; at least 2 items are needed.
            if (lastVisibleItem >= 0 && totalItems >= 2 && !loading && lastVisibleItem >= totalItems - threshold) {
                // Set before onLoadMore, so onLoadMore can clear it itself to allow another
                // load.
                loading = true
                onLoadMore()
            }
        }
    }

    abstract fun onLoadMore()

    /** The callers' other name for [loading]. */
    var isLoading: Boolean
        @JvmName("isLoadingPage") get() = loading
        @JvmName("setLoadingPage") set(value) { loading = value }

    /** Whether more pages may come; no more pages stops the listener (the same as [enabled]). */
    var hasMore: Boolean
        get() = enabled
        set(value) { enabled = value }
}
