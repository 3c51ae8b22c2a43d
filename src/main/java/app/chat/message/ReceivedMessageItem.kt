/*
 * Immutable list row for one incoming message.
 */
package app.chat.message

import adapter.ListItem

/**
 * Image URLs form a list, which may be null.
 */
data class ReceivedMessageItem(
    val conversationId: String,
    val messageId: String,
    val senderId: String,
    val senderAvatar: String,
    val msgType: Int,
    val msgContent: String,
    val imgUrls: List<String>?,
    val voiceUrl: String?,
) : ListItem
