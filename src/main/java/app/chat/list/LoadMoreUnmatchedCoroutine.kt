package app.chat.list

suspend fun ConversationViewModel.loadMoreUnmatched() {
    // Same paging rule as matched items, so pageLimit 50 with 60 items gives 60.
    var nextLimit = archivedItems.size.coerceAtMost(pageLimit + 30)
    // An unchanged limit means the end has been reached, so hasMore is cleared and the method
    // returns without reloading.
    if (nextLimit == pageLimit && unmatchedHasMore.value == true) {
        unmatchedHasMore.value = false
        return
    }
    pageLimit = nextLimit
    allItems = archivedItems.take(pageLimit)
    loadConversations()
}
