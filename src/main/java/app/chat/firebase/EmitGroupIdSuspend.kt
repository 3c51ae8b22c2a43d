/*
 * Hands the group id to emitGroupById, then emits it on messagesChannel.
 */
package app.chat.firebase

suspend fun emitGroupIdSuspend(repository: ChatRepository2, groupId: String?) {
    repository.localDataSource.database.groupAndContactDao().emitGroupById(groupId)
    repository.messagesChannel.emit(groupId)
}
