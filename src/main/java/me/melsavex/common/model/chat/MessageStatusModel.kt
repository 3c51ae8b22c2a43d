package me.melsavex.common.model.chat

/**
 * Read status of a chat member, stored under message_status/{messageId}; the defaults let the
 * database client build it before filling the fields.
 */
data class MessageStatusModel(
	val last_message_id: String? = null,
	val last_message_time: Long? = null,
	val status: Int? = null
)
