package conversation

// ConversationRowItem under the parameter names its two builders use. Each has one nullable
// parameter so that it differs from the constructor and from the other builder.

/** The row as the view model builds it from a conversation and its contact. */
@JvmName("rowFromConversation")
fun ConversationRowItem(
    uid: String, name: String, image: String?, isEncrypted: Boolean, message: String, time: String,
    unreadCount: Int, lastMessageId: String, lastMessageTime: Long, isBlocked: Boolean,
    isContactVerified: Boolean, isMatching: Boolean, isPriority: Boolean,
): ConversationRowItem = ConversationRowItem(
    uid = uid, name = name, avatar = image ?: "", isActive = isEncrypted, lastMsg = message, time = time,
    unreadMsgCount = unreadCount, groupId = lastMessageId, updatedAt = lastMessageTime,
    isAuthenticated = isBlocked, isVerifyHullo = isContactVerified, isMatching = isMatching,
    isPriorityMsg = isPriority,
)

/** The row as the search builds it. */
@JvmName("rowFromSearch")
fun ConversationRowItem(
    identity: String, name: String, photo: String, isOnline: Boolean, message: String?, time: String,
    count: Int, conversationId: String, updateAt: Long, isGeneral: Boolean,
    isVerify: Boolean, isMatched: Boolean, hasPriority: Boolean,
): ConversationRowItem = ConversationRowItem(
    uid = identity, name = name, avatar = photo, isActive = isOnline, lastMsg = message ?: "", time = time,
    unreadMsgCount = count, groupId = conversationId, updatedAt = updateAt,
    isAuthenticated = isGeneral, isVerifyHullo = isVerify, isMatching = isMatched,
    isPriorityMsg = hasPriority,
)
