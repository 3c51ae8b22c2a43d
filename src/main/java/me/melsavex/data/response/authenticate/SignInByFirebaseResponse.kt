/*
 * Holds a sign-in reply decoded by kotlinx.serialization: the user record plus an access token,
 * its type and expiry.
 */
package me.melsavex.data.response.authenticate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SignInByFirebaseResponse(
    @SerialName("user")var userApi: UserApiResponse,
    @SerialName("access_token") var accessToken: String,
    @SerialName("token_type") var tokenType: String,
    @SerialName("expires_in") var expiresIn: Long
)
