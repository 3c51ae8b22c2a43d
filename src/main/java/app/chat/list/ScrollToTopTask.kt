package app.chat.list

import f6.m_2

suspend fun scrollToTop(fragment: ConversationFragment) {
    // Waits 500 ms before reading the position, giving the newly submitted list time to settle.
    m_2.k(500L)
    val layoutManager = fragment.getMatchedLayoutManager.value

    val index = layoutManager.P0()
    // Only snaps to the top when the first visible index is 0 or 1, so a user who has scrolled
    // further down is left where they are.
    if (index < 2) {
        fragment.binding.primaryList.b0(0)
    }
}
