package me.melsavex.common.model.chat

/**
 * A message as it travels through the Realtime Database under messages/{groupId}/{pushKey}:
 * message holds the encrypted MessageModel JSON; the defaults let the database client build it
 * before filling the fields.
 */
data class TransferMessageModel(
	val message_id: String? = null,
	val date: Long? = null,
	val message: String? = null
)
