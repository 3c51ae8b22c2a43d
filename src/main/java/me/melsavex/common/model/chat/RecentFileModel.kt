package me.melsavex.common.model.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One file attached to a chat message.
 */
@Serializable
data class RecentFileModel(
    @SerialName("photo_path") val photoPath: String? = null
)
