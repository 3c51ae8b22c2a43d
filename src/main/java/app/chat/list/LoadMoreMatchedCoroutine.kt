package app.chat.list

suspend fun ConversationViewModel.loadMoreMatched() {
    // Grows the page by 30, capped at the total, so pageSize 20 with 35 items gives 35.
    var nextSize = pinnedItems.size.coerceAtMost(pageSize + 30)
    // No growth while hasMore is true means the end has been reached, so hasMore turns off and
    // nothing reloads.
    if (nextSize == pageSize && matchedHasMore.value == true) {
        matchedHasMore.value = false
        return
    }
    pageSize = nextSize
    unreadItems = pinnedItems.take(pageSize)
    refreshData()
}
