/*
 * Serializable sign-out request body that carries the device name and device uid under snake_case
 * JSON keys.
 */
package me.melsavex.data.request.authenticate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SignOutRequest(
    @SerialName("device_name") val deviceName: String,
    @SerialName("device_uid") val deviceId: String
)
