package app.remote

import app.chat.firebase.parseFullUserProfile
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class UploadPhotoLambda2 (private val repository: UserRepository, private val photoFile: File) {
    /**
     * The model type is fixed at 1; the file goes up as the multipart part named "photo", keeping
     * its own file name.
     */
    suspend operator fun invoke() = repository.networkDataSource.api.verifyUser(
        modelType = 1,
        photoFile = MultipartBody.Part.createFormData(
            "photo",
            photoFile.name,
            photoFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        )
    ).mapResult(::parseFullUserProfile)
}
