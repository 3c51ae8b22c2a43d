package me.melsavex.common.model.chat

data class ChatModel(
	val group_id: String? = null,
	val unread_count: Int? = null,
	val priority_message: Int? = null,
	val updated_at: Long? = null
)
