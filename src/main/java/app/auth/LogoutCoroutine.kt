package app.auth

import app.result.Result
import app.result.Success
import auth.clearSession
import auth.logoutRemote
import auth.saveAccessToken
import auth.saveSession

/**
 * Clears the stored access token and session, then signs the user out remotely.
 */
class LogoutCoroutine(
    private val coordinator: AuthCoordinator
){
    suspend fun run(): Result<Unit> {
        val userRepo = coordinator.userRepo
        // Local token and session are emptied before the remote sign-out, so they stay cleared
        // even if logoutRemote throws.
        userRepo.saveAccessToken("")
        userRepo.saveSession("")
        userRepo.clearSession()
        userRepo.logoutRemote()
        return Success(Unit)
    }
}
