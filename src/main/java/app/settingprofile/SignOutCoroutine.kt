/*
 * Signs the user out. It clears the sign-in and lock flags in "hullo_share" and logs out of
 * LoginManager. It then either deletes through the repository or runs signInWithEmailCoroutine,
 * and reports the outcome to onComplete.
 */
package app.settingprofile

import android.content.Context
import androidx.core.content.edit
import app.result.ErrorResult
import app.result.Success
import kotlin.Unit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.facebook.login.LoginManager
import device.deviceId
import device.deviceIdExt

internal suspend fun signOutCoroutine(
    viewModel: SettingProfileViewModel, isDeleteAccount: Boolean, onComplete: (Exception?) -> Unit
) {
    // The flags are cleared first, so locally the user counts as signed out even if the later
    // repository call fails.
    viewModel.context.getSharedPreferences("hullo_share", Context.MODE_PRIVATE).edit {
        putBoolean("is_sign_in", false)
        putBoolean("is_app_lock", false)
        putBoolean("is_biometric", false)
    }
    LoginManager.getInstance().logOut()

    // This branch always passes null. An exception thrown by logoutAndDelete propagates out of the
    // coroutine instead of reaching onComplete.
    if (isDeleteAccount) {
        // Room is cleared off the main thread, where it refuses queries.
        withContext(Dispatchers.IO) { viewModel.repository.logoutAndDelete() }
        onComplete(null)
    } else {
        val deviceID = deviceId()
        val token = viewModel.context.deviceIdExt
        // Only the repository call moves to IO, and onComplete runs back on the caller's
        // dispatcher. It gets null for Success and the carried error for ErrorResult.
        when (val result = withContext(Dispatchers.IO) { viewModel.repository.signInWithEmailCoroutine(deviceID, token) }) {
            is Success -> {
                onComplete(null)
            }
            is ErrorResult -> {
                onComplete(result.error)
            }
        }
    }
}
