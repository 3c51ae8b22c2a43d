package auth

import me.melsavex.data.request.authenticate.SignOutRequest
import app.remote.ResponseMapper
import app.remote.mapResult
import app.network.CoroutineRunner

/**
 * Email and password go to the sign-out endpoint, and the reply is mapped with unitMapperAlt.
 */
suspend fun ApiService.emailSignOut(email: String, password: String) = CoroutineRunner.execute {
    (networkDataSource as FirebaseAuthRepository).run {
        sessionApi.signOutWithEmail(
            SignOutRequest(
                email,
                password
            )
        ).mapResult(ResponseMapper.unitMapperAlt)
    }
}
