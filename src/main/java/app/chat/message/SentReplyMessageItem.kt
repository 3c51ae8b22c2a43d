package app.chat.message

import adapter.ListItem

/**
 * Row for an outgoing reply. It carries peerName, a single imgUrl, and the same msgStatus and
 * isShowStatus pair as SentMessageItem.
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
) : ListItem {

    /** Form ChatViewModel builds rows with: cmdBody is the quoted text, nmdAuthor whether it was the user's own. */
    constructor(
        avatarPath: String,
        chatName: String,
        type: Int,
        message: String,
        cmdBody: String,
        nmdAuthor: Boolean,
        photoThumb: String?,
        photoPath: String?,
        messageId: String,
        time: Long,
        newDate: Boolean,
        status: Int
    ) : this(avatarPath, chatName, type, message, cmdBody, nmdAuthor, photoThumb, photoPath, messageId, time, newDate, status)
}
