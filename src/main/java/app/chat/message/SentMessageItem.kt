/*
 * Immutable list row for one outgoing message, with its id, timestamp and status.
 */
package app.chat.message

import adapter.ListItem

/**
 * Equality covers every constructor field.
 */
data class SentMessageItem(
    val conversationId: String,
    val msgType: Int,
    val msgContent: String,
    val imgUrls: List<String>?,
    val voiceUrl: String?,
    val msgId: String,
    val msgTime: Long,
    val isShowStatus: Boolean,
    val msgStatus: Int
) : ListItem
