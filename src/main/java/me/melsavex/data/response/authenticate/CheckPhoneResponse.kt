/*
 * Holds one required boolean status, which has no default when decoded.
 */
package me.melsavex.data.response.authenticate

import kotlinx.serialization.Serializable

@Serializable
data class CheckPhoneResponse(
    val status: Boolean
)
