/*
 * Stores a group's unread and total counts locally, reading null counts as zero.
 */
package app.chat.firebase

suspend fun updateCountsSuspend(
    repository: ChatRepository2,
    groupId: String?,
    unreadCount: Int?,
    totalCount: Int?
) {
    val unread = unreadCount ?: 0
    val total = totalCount ?: 0
    repository.localDataSource.database.groupAndContactDao().updateGroupUnreadCount(unread, total, groupId)
}
