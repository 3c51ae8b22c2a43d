package auth

import me.melsavex.data.request.authenticate.SignOutRequest
import app.remote.ResponseMapper
import app.remote.mapResult
import app.network.CoroutineRunner
import app.result.Result

/**
 * Email and password go to the sign-out endpoint, and the reply is mapped with unitMapperAlt.
 */
suspend fun ApiService.emailSignOut(email: String, password: String) = CoroutineRunner.execute {
    (networkDataSource as FirebaseAuthRepository).run {
        sessionApi.signOut(
            SignOutRequest(
                email,
                password
            )
        ).execute().mapResult(ResponseMapper.unitMapperAlt)
    }
}

/**
 * firebaseSignInAction as a job for CoroutineRunner.execute: signs the current Firebase user in at
 * the backend with this device's [deviceName] and [deviceUid].
 */
class EmailSignInAction(
    private val service: ApiService,
    private val deviceName: String,
    private val deviceUid: String
) : suspend () -> Result<Any?> {
    override suspend fun invoke(): Result<Any?> = service.firebaseSignInAction(deviceName, deviceUid)
}

/** emailSignOut as a job for CoroutineRunner.execute: signs this device out at the backend (POST /api/user/logout). */
class EmailAccountAction(
    private val service: ApiService,
    private val deviceName: String,
    private val deviceUid: String
) : suspend () -> Result<Unit> {
    override suspend fun invoke(): Result<Unit> = service.emailSignOut(deviceName, deviceUid)
}
