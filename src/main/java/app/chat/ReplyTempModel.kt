/*
 * Immutable holder for a reply's type, target message id and body.
 */
package app.chat

data class ReplyTempModel(val replyType: Int, val msgId: String, val body: String)
