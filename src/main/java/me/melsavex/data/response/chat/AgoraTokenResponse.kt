package me.melsavex.data.response.chat

import kotlinx.serialization.Serializable

/** The Agora token for a call channel. */
@Serializable
class AgoraTokenResponse(
    val token: String? = null,
    val channel: String? = null
) {
    fun convert(): String? = token
}
