/*
 * Serializable friend reply whose status and friendship fields default to null when missing.
 */
package me.melsavex.data.response.main

import kotlinx.serialization.Serializable

@Serializable
data class FriendResponse(
    val status: Boolean? = null,
    val friendship: Int? = null
)
