package conversation

// ConversationRowItem under the parameter names its two builders use.

/** The row as the view model builds it from a conversation and its contact. */
@JvmName("rowFromConversation")
fun ConversationRowItem(
    uid: String, name: String, image: String, isEncrypted: Boolean, message: String, time: String,
    unreadCount: Int, lastMessageId: String, lastMessageTime: Long, isBlocked: Boolean,
    isContactVerified: Boolean, isMatching: Boolean, isPriority: Boolean,
) = ConversationRowItem(uid, name, image, isEncrypted, message, time, unreadCount, lastMessageId,
    lastMessageTime, isBlocked, isContactVerified, isMatching, isPriority)

/** The row as the search builds it. */
@JvmName("rowFromSearch")
fun ConversationRowItem(
    identity: String, name: String, photo: String, isOnline: Boolean, message: String, time: String,
    count: Int, conversationId: String, updateAt: Long, isGeneral: Boolean,
    isVerify: Boolean, isMatched: Boolean, hasPriority: Boolean,
) = ConversationRowItem(identity, name, photo, isOnline, message, time, count, conversationId,
    updateAt, isGeneral, isVerify, isMatched, hasPriority)
