package auth

import com.google.android.gms.tasks.Tasks
import app.result.ErrorResult
import me.melsavex.common.model.signup.SignUpModel
import me.melsavex.data.request.authenticate.SignUpFirebaseTokenRequest
import app.remote.ResponseMapper
import app.remote.mapResult
import java.util.concurrent.TimeUnit
import app.network.CoroutineRunner

suspend fun ApiService.signUpWithFirebase(model: SignUpModel) = CoroutineRunner.execute {
    val repository = networkDataSource as FirebaseAuthRepository
    // Without a signed-in user no request is sent and an ErrorResult comes back.
    if (repository.auth.currentUser != null) {
        val currentUser = repository.auth.currentUser!!
        // Blocks for at most 20 seconds; Tasks.await throws TimeoutException after that.
        val token = Tasks.await(currentUser.getIdToken(false), 20L, TimeUnit.SECONDS).token
        repository.authApi.signUpWithEmail(
            SignUpFirebaseTokenRequest(
                model,
                token!!
            )
        ).mapResult(ResponseMapper.signupTokenMapper)
    } else {
        ErrorResult(Exception())
    }
}
