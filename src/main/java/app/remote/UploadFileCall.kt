/*
 * Wraps the file in a multipart part named "file", uploads it with uploadFile and maps the reply
 * with uploadFileMapper to an optional string.
 */
package app.remote

import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadFileCall(
    private val repository: UserRepository,
    private val file: File
) {
    suspend operator fun invoke(): DataResult<String?> {
        // No media type is given, so the body has none.
        val requestBody = file.asRequestBody()
        // The file's own name is sent as the part's filename.
        val body = MultipartBody.Part.createFormData("file", file.name, requestBody)

        val response = repository.networkDataSource.api.uploadFile(body)

        return FlowResultMapper.mapResponse(
            response,
            ResponseMapper.uploadFileMapper
        )
    }
}
