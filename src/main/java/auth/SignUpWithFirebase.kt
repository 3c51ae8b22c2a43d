/*
 * Registers a new backend account from a SignUpModel plus the current Firebase user's ID token,
 * run as a CoroutineRunner.execute job. The SignUpWithFirebase class wraps the same call in a
 * suspend function object, so it can be handed over as a job.
 */
package auth

import com.google.android.gms.tasks.Tasks
import app.result.ErrorResult
import app.result.Result
import me.melsavex.common.model.signup.SignUpModel
import me.melsavex.data.request.authenticate.SignUpFirebaseTokenRequest
import app.remote.ResponseMapper
import app.remote.mapResult
import java.util.concurrent.TimeUnit
import app.network.CoroutineRunner

suspend fun ApiService.signUpWithFirebase(model: SignUpModel) = CoroutineRunner.execute {
    val repository = networkDataSource as FirebaseAuthRepository
    if (repository.auth.currentUser != null) {
        val currentUser = repository.auth.currentUser!!
        // Passing false lets the SDK reuse a cached token while it is valid; the wait blocks up to
        // 20 seconds.
        val token = Tasks.await(currentUser.getIdToken(false), 20L, TimeUnit.SECONDS).token
        repository.authApi.signUpByFirebase(
            SignUpFirebaseTokenRequest(
                model,
                token!!
            )
        ).execute().mapResult(ResponseMapper.signupTokenMapper)
    } else {
        // With no signed-in user, the result is an ErrorResult and no request is sent.
        ErrorResult(Exception())
    }
}

/** signUpWithFirebase as a job for CoroutineRunner.execute; the last argument is the unused continuation slot. */
class SignUpWithFirebase(
    private val service: ApiService,
    private val model: SignUpModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null
) : suspend () -> Result<Any?> {
    override suspend fun invoke(): Result<Any?> = service.signUpWithFirebase(model)
}
