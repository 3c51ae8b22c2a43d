/*
 * Implements a RecyclerView decoration filter that decides for each adapter position from the
 * classes of that row and the row before it. Sent and received rows each count as two classes,
 * plain and reply, so a reply row groups with plain rows of the same direction.
 */
package app.chat

/**
 * kind 为 0 时判断当前与上一条消息是否同为发送或同为接收，否则判断两者方向是否相反。
 */
internal class GroupBoundaryRule(
    private val grouper: app.chat.ChatMessageAdapter,
    private val kind: Int
) : decoration.ItemFilter {
    override fun filter(parent: androidx.recyclerview.widget.RecyclerView, position: Int, state: Int): Boolean {
        val item = grouper.getItem(position)
        val prev = grouper.getItem(position - 1)
        return when (kind) {
            // Example: an item that is a SentReplyMessageItem with a previous SentMessageItem
            // gives true for kind 0 and false for any other kind. A row of any other class gives
            // false in both cases.
            0 -> (item is app.chat.message.SentMessageItem || item is app.chat.message.SentReplyMessageItem
                    ) && (
                    prev is app.chat.message.SentMessageItem || prev is app.chat.message.SentReplyMessageItem
                ) || (
                (item is app.chat.message.ReceivedMessageItem
                        || item is app.chat.message.ReceiveReplyMessageItem
                    ) && (
                    prev is app.chat.message.ReceivedMessageItem
                            || prev is app.chat.message.ReceiveReplyMessageItem
                )
            )
            else -> (
                (item is app.chat.message.SentMessageItem || item is app.chat.message.SentReplyMessageItem
                    ) && (
                    prev is app.chat.message.ReceivedMessageItem
                            || prev is app.chat.message.ReceiveReplyMessageItem
                )
            )
                || ((item is app.chat.message.ReceivedMessageItem
                        || item is app.chat.message.ReceiveReplyMessageItem
                    ) && (
                    prev is app.chat.message.SentMessageItem || prev is app.chat.message.SentReplyMessageItem
                ))
        }
    }
}
