/*
 * Serializable request body that pairs two nullable push tokens with a required device name and
 * device uid.
 */
package me.melsavex.data.request.main

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName writes each property under a snake_case key, so fcmToken is serialized as fcm_token.
 */
@Serializable
class NewNotificationTokenRequest(
    @SerialName("fcm_token")
    val fcmToken: String?,
    @SerialName("voip_token")
    val voipToken: String?,
    @SerialName("device_name")
    val deviceName: String,
    @SerialName("device_uid")
    val deviceUid: String
)
