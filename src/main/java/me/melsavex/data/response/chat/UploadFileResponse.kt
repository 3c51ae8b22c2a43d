package me.melsavex.data.response.chat

import kotlinx.serialization.Serializable

/** The address of an uploaded chat file. */
@Serializable
class UploadFileResponse(
    val url: String? = null
) {
    /**
     * Null when the answer carried no url; callers must handle it.
     */
    fun convert(): String? = url
}
