package me.melsavex.data.response.authenticate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import me.melsavex.common.model.main.Photo

@Serializable data class Photos (
		var id:Int? = null,
		@SerialName("photo_name")
		var photoName : String? = null,
		@SerialName("photo_path")
		var photoPath : String? = null,
		var width : String? = null,
		var height : String? = null,
		var sort : Int? = null
) {
    /**
     * Photo name and path carry over; missing names give empty strings, and
     * non-numeric sizes give null.
     */
    fun convertToPhoto(): Photo {
        return Photo(
            id=id,
            photoName=photoName ?: "",
            photoPath=photoPath ?: "",
            height=height?.toIntOrNull(),
            width=width?.toIntOrNull()
        )
    }
}
