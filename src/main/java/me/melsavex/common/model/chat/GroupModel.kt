package me.melsavex.common.model.chat

data class GroupModel(
	val friend_type: Int? = null,
	val recent_message: String? = null,
	val sent_by: String? = null,
	val status: Int? = null,
	val message_status: Map<String, MessageStatusModel>? = null,
	val mate_message: Int? = null,
	val updated_at: Long? = null,
	val created_at: Long? = null,
	val members : Map<String, Int>? = null,
	val typing : Map<String, Int>? = null
)
