/*
 * Uploads a file as a multipart part named "photo" together with its position, then maps the reply
 * with uploadImageMapper to an optional UploadImageResponse.
 */
package app.remote

import java.io.File
import me.melsavex.data.response.authenticate.UploadImageResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Because the class implements the suspend function type, an instance can be run as a plain
 * suspend lambda; the continuation argument is ignored.
 */
class UploadPhotoCall(
    private val repository: UserRepository,
    private val file: File,
    private val position: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend () -> DataResult<UploadImageResponse?> {
    override suspend operator fun invoke(): DataResult<UploadImageResponse?> {
        // toMediaTypeOrNull returns null instead of throwing when a string does not parse.
        val mediaType = "multipart/form-data".toMediaTypeOrNull()
        val requestBody: RequestBody = file.asRequestBody(mediaType)
        val body = MultipartBody.Part.createFormData("photo", file.name, requestBody)

        // The position goes beside the part as its own argument.
        val response = repository.networkDataSource.api.uploadPhoto(body, position)

        return FlowResultMapper.mapResponse(
            response,
            ResponseMapper.uploadImageMapper
        )
    }
}
