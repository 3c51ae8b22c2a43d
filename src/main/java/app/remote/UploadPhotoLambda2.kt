package app.remote

import app.chat.firebase.parseFullUserProfile
import http.RequestBody
import net.AppDatabaseCompanion
import result.wrap
import java.io.File

class UploadPhotoLambda2 (private val repository: UserRepository, private val photoFile: File) {
    /**
     * The user id is fixed at 1; the file goes up as the multipart part named "photo", keeping its
     * own file name.
     */
    suspend operator fun invoke() = repository.networkDataSource.api.uploadPhoto(
        userId = 1,
        photo = AppDatabaseCompanion.createFormData(
            "photo",
            photoFile.name,
            RequestBody.asRequestBody(photoFile, AppDatabaseCompanion.toMediaTypeOrNull("multipart/form-data"))
        )
    ).wrap(::parseFullUserProfile)
}
