package app.auth

import app.result.Result
import app.result.Success
import auth.EmailAccountAction
import auth.clearSession
import auth.logoutRemote
import auth.saveAccessToken
import auth.saveSession
import app.network.CoroutineRunner

/**
 * Runs the e-mail account action and, when it succeeds, clears the stored
 * access token and session and signs the user out.
 */
class SignInWithEmailCoroutine(
    private val coordinator: AuthCoordinator,
    private val email: String,
    private val password: String
){
    suspend fun run(): Result<Unit> {
        val userRepo = coordinator.userRepo
        // AuthCoordinator passes deviceName and deviceUid in here as email and password.
        val r2 = CoroutineRunner.execute(EmailAccountAction(userRepo, email, password))
        if (r2 is Success) {
            userRepo.saveAccessToken("")
            userRepo.saveSession("")
            userRepo.clearSession()
            userRepo.logoutRemote()
            return Success(Unit)
        }
        // On failure nothing stored is cleared, and the action's result is returned unchanged.
        return r2
    }
}
