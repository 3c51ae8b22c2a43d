/*
 * Decodes a sign-up reply carrying only token fields, mapped from snake_case JSON keys.
 */
package me.melsavex.data.response.authenticate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SignupResponse(
    @SerialName("access_token") val accessToken: String,
    @SerialName("token_type") val tokenType: String,
    @SerialName("expires_in") val expiresIn: Long
)
