/*
 * Immutable list row for an outgoing reply, with quoted text plus id, time and status.
 */
package app.chat.message

import adapter.ListItem

/**
 * Holds a single image URL, not a list.
 */
data class SentReplyMessageItem(
    val conversationId: String,
    val peerName: String,
    val msgType: Int,
    val msgContent: String,
    val replyMsg: String,
    val replyIsMine: Boolean,
    val imgUrl: String?,
    val voiceUrl: String?,
    val msgId: String,
    val msgTime: Long,
    val isShowStatus: Boolean,
    val msgStatus: Int
) : ListItem
