/*
 * Serializable reply with one required status flag that has no default value.
 */
package me.melsavex.data.response.main

import kotlinx.serialization.Serializable

@Serializable
data class NewNotificationTokenResponse(
    val status: Boolean
)
