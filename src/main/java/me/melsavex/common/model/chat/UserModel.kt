package me.melsavex.common.model.chat

/**
 * A chat peer's node under groups/{uid}: name, photo, language, presence and verification; the
 * defaults let the database client build it before filling the fields.
 */
data class UserModel(
	val name: String? = null,
	val photo: String? = null,
	val language: String? = null,
	val online: Double? = null,
	val updated_at: Long? = null,
	val verify_account_by_hullo_status: Int? = null,
	val verify_account_status: Int? = null
)
