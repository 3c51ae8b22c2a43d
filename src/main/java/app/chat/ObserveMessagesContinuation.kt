package app.chat

import app.bridge2.PurchaseUtils
import app.chat.firebase.ChatRepository2
import app.db.QueryCallable
import app.util.ResultUtils

suspend fun ChatViewModel.observeMessages() {
    val chatRepository2 = this.repositories.chatRepository as ChatRepository2
    val local = chatRepository2.local
    val database = local.getDatabase()
    val messageDao = database.messageDao()
    // Two bind slots: slot 1 takes the group, slot 2 the page size. Rows come back newest first,
    // at most pageSize of them.
    val roomSQLiteQuery = t2.c0_2.a(
        2,
        "SELECT * FROM messages_table WHERE column_group_id = ? ORDER BY column_time DESC LIMIT ?"
    )
    val groupId = this.groupId
    if (groupId == null) {
        roomSQLiteQuery.O(1)
    } else {
        roomSQLiteQuery.i(1, groupId)
    }
    roomSQLiteQuery.y(2, this.pageSize.toLong())
    // The flow is tied to messages_table and yields the query's rows.
    var messages = PurchaseUtils.createFlow(
        messageDao.database,
        arrayOf("messages_table"),
        QueryCallable(5, messageDao, roomSQLiteQuery)
    )
    messages = ResultUtils.flowOn(ResultUtils.toFlow(messages), rc.l0_2.b)
    messages.collect(StatusFlowCollector(this, 1))
}
