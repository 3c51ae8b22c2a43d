/*
 * Holds a photo record decoded with kotlinx.serialization, where any field may be absent, and maps
 * it to the Photo model.
 */
package me.melsavex.data.response.main

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import me.melsavex.common.model.main.Photo

@Serializable
data class PhotoResponse(
    val height: Int? = null,
    val id: Int? = null,
    @SerialName("photo_name")
    val photoName: String? = null,
    @SerialName("photo_path")
    val photoPath: String? = null,
    val width: Int? = null
) {
    /**
     * A missing name or path becomes an empty string, while id, height and width stay nullable.
     */
    fun convert() = Photo(
        id = id,
        photoName = photoName ?: "",
        photoPath = photoPath ?: "",
        height = height,
        width = width
    )
}
