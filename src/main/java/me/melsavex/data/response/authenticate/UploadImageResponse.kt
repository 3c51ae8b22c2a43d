/*
 * Decodes an image upload reply: the photo's name and path, from snake_case keys.
 */
package me.melsavex.data.response.authenticate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UploadImageResponse(
    @SerialName("photo_name") val photoName: String,
    @SerialName("photo_path") val photoPath: String
)
