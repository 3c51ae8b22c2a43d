/*
 * Wraps one required and one optional image file as multipart parts and posts them to the hullo
 * verification endpoint. It emits a Flow of the mapped user or an error. The first file always
 * goes out as part "photo1", and the second, when present, as "photo2", each under its own file
 * name.
 */
package app.remote

import app.chat.firebase.ResponseMapper
import java.io.File
import kotlinx.coroutines.flow.Flow
import me.melsavex.common.table.User
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadPhotoLambda(private val container: UserRepository, val photoFile : File, val secondPhotoFile: File?) {
    suspend operator fun invoke(): Flow<ResultWrapper<User?, MainError?>> {
        // The body reads the file only when it is written out, so the file must still exist when
        // the request is sent, not just while invoke runs.
        val requestBody = photoFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val filePart = MultipartBody.Part.createFormData(
            "photo1",
            photoFile.name,
            requestBody

        )

        // With no second file, part2 is null and the request carries photo1 only.
        val part2 = if (secondPhotoFile != null) {
            val requestBody =
                secondPhotoFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            MultipartBody.Part.createFormData(
                "photo2",
                secondPhotoFile.name,
                requestBody
            )
        } else null
        // The mapper comes from the imported app.chat.firebase ResponseMapper, not from the object
        // in this package.
        return container.networkDataSource.api.uploadHulloVerification(
            photo1 = filePart,
            photo2 = part2
        ).mapFlow(ResponseMapper.PARSE_FRIEND_LIST)
    }
}
