/*
 * Holds the Agora token answer, both fields optional, and turns it into an AgoraToken.
 */
package me.melsavex.data.response.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import me.melsavex.common.model.main.AgoraToken

/**
 * The answer of GET /api/agora/token.
 */
@Serializable
data class AgoraTokenResponse(
    @SerialName("token") val token: String? = null,
    @SerialName("uid") val uid: String? = null
) {
    /**
     * A missing token or uid is passed on as an empty string, not null.
     */
    fun convert(): AgoraToken = AgoraToken(token ?: "", uid ?: "")
}
