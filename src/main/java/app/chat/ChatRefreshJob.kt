/*
 * After 500 ms, optionally redraws the root view, refreshes item decorations, and scrolls to
 * position 0 when a send is pending or the first visible position is 0 or 1.
 */
package app.chat

import kotlinx.coroutines.delay
import me.melsavex.app.ui.chat.ChatActivity

suspend fun ChatRefreshJob(refresh: Boolean, activity: ChatActivity) {
    delay(500)
    if (refresh) {
        activity.binding.root.invalidate()
    }
    val binding = activity.binding
    val rv = binding.recyclerView
    rv.invalidateItemDecorations()
    if (activity.getViewModel().isSending || activity.lazyLayoutManager.value.findFirstVisibleItemPosition() < 2) {
        activity.binding.recyclerView.scrollToPosition(0)
        // Resetting the flag here means each send triggers one forced scroll.
        activity.getViewModel().isSending = false
    }
}
