package app.chat.message

import adapter.ListItem

/**
 * Row for a received reply. It holds a single imgUrl and the quoted text as replyMsg; replyIsMine
 * tells whose message was quoted.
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
) : ListItem {

    /** Form ChatViewModel builds rows with, in field order: cmdBody is the quoted text, nmdAuthor whether it was the user's own. */
    constructor(
        avatarPath: String,
        currentUserId: String,
        currentUserName: String,
        chatName: String,
        type: Int,
        message: String,
        cmdBody: String,
        nmdAuthor: Boolean,
        photoThumb: String?,
        photoPath: String?
    ) : this(avatarPath, currentUserId, currentUserName, chatName, type, message, cmdBody, nmdAuthor, photoThumb, photoPath)
}
