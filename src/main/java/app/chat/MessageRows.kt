/*
 * Top-level functions that share the names of the four chat row classes and pass every argument,
 * unchanged and in the same order, to the imported class's constructor. The FunctionName
 * suppression permits these capitalized function names. The received forms take no time or status,
 * and the sent forms end with message id, time, new-date flag and status.
 */
@file:Suppress("FunctionName")

package app.chat

import app.chat.message.ReceiveReplyMessageItem
import app.chat.message.ReceivedMessageItem
import app.chat.message.SentMessageItem
import app.chat.message.SentReplyMessageItem

/*
 * The forms ChatViewModel builds its message rows in: the rows' fields in order under the view
 * model's own names (avatarPath carries the chat's group id, photoThumb and photoPath the files).
 */

internal fun ReceivedMessageItem(
    avatarPath: String,
    messageId: String,
    currentUserId: String,
    currentUserName: String,
    type: Int,
    message: String,
    photoThumb: List<String>?,
    photoPath: String?
) = ReceivedMessageItem(avatarPath, messageId, currentUserId, currentUserName, type, message, photoThumb, photoPath)

/**
 * The thumbnails come as a list here, as in the received form. The two reply forms below take a
 * single thumbnail string.
 */
internal fun SentMessageItem(
    avatarPath: String,
    type: Int,
    message: String,
    photoThumb: List<String>?,
    photoPath: String?,
    messageId: String,
    time: Long,
    newDate: Boolean,
    status: Int
) = SentMessageItem(avatarPath, type, message, photoThumb, photoPath, messageId, time, newDate, status)

/**
 * cmdBody and nmdAuthor go on untouched, between the message and the single thumbnail and path.
 */
internal fun ReceiveReplyMessageItem(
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
) = ReceiveReplyMessageItem(avatarPath, currentUserId, currentUserName, chatName, type, message, cmdBody, nmdAuthor, photoThumb, photoPath)

internal fun SentReplyMessageItem(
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
) = SentReplyMessageItem(avatarPath, chatName, type, message, cmdBody, nmdAuthor, photoThumb, photoPath, messageId, time, newDate, status)
