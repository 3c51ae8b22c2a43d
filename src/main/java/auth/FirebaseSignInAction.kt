/*
 * Signs the current Firebase user in at the backend as a CoroutineRunner.execute job. The shared
 * messageAuth instance is first pointed at that same user, then the user's ID token is sent with
 * the two given strings and the device id, and the response goes through firebaseSignInMapper.
 */
package auth

import com.google.android.gms.tasks.Tasks
import utils.DpUtils
import app.result.Success
import me.melsavex.data.request.authenticate.SignInByFirebaseRequest
import app.remote.ResponseMapper
import app.remote.mapResult
import java.util.concurrent.TimeUnit
import app.network.CoroutineRunner

suspend fun ApiService.firebaseSignInAction(
    email: String,
    password: String
) = CoroutineRunner.execute {
    with(networkDataSource as FirebaseAuthRepository) {
        val user = auth.currentUser
        if (user != null) {
            messageAuth.run {
                updateCurrentUser(user)
            }
            // firebase SDK handle the token cache and gives fresh tokens if needed
            val token = Tasks.await(user.getIdToken(false), 20L, TimeUnit.SECONDS).token
            authApi.signInByFirebase(
                SignInByFirebaseRequest(
                    token!!,
                    email,
                    password,
                    DpUtils.deviceId,
                    "1.3.4"
                )
            ).execute().mapResult(ResponseMapper.firebaseSignInMapper)
        } else {
            // With no Firebase user, the result is a success holding null and no request is sent.
            Success(null)
        }
    }
}
