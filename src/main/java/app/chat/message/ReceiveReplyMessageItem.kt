/*
 * Immutable list row for an incoming reply to an earlier message.
 */
package app.chat.message

import adapter.ListItem

/**
 * Image and voice URLs are nullable.
 */
data class ReceiveReplyMessageItem(
    val conversationId: String,
    val senderId: String,
    val senderAvatar: String,
    val senderName: String,
    val msgType: Int,
    val msgContent: String,
    val replyMsg: String,
    val replyIsMine: Boolean,
    val imgUrl: String?,
    val voiceUrl: String?
) : ListItem
