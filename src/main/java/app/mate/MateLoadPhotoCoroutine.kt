/*
 * Fetches the profile from getProfileInfo and passes its photo to the callback; on a non-Success
 * result the callback is never called.
 */
package app.mate

import app.remote.UserRepository
import app.result.Success
import me.melsavex.common.table.User

suspend fun MateViewModel.loadPhoto(onPhotoResult: (String?) -> Unit) {
    val result = (useCase.mainRepo as UserRepository).getProfileInfo("MateViewModel")
    if (result is Success) {
        val user: User = result.value!!
        val photo = user.photo
        onPhotoResult(photo)
    }
}
