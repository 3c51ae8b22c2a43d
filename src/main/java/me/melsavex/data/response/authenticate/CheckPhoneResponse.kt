package me.melsavex.data.response.authenticate

import bd.Serializable

/**
 * status has no default, so a response lacking it fails to decode.
 */
@Serializable
data class CheckPhoneResponse(
    val status: Boolean
)
