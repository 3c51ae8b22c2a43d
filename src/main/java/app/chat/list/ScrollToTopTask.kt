/*
 * Waits 500 ms, then jumps the primary list back to the top only when it is already near the top,
 * so a user who has scrolled further down is left where they are.
 */
package app.chat.list

import kotlinx.coroutines.delay

suspend fun scrollToTop(fragment: ConversationFragment) {
    delay(500L)
    val layoutManager = fragment.getMatchedLayoutManager.value

    val index = layoutManager.findFirstVisibleItemPosition()
    // findFirstVisibleItemPosition returns NO_POSITION (-1) when no row is visible, which also
    // passes this check.
    if (index < 2) {
        (fragment.binding.primaryList as androidx.recyclerview.widget.RecyclerView).scrollToPosition(0)
    }
}
