/*
 * Runs Firebase's Twitter sign-in, which opens a provider sign-in flow over the given activity,
 * and suspends until that flow finishes. AuthTaskListener then runs the matching callback and
 * resumes with Success or ErrorResult. TwitterSignInJob wraps the call as a no-argument suspend
 * job.
 */
package auth

import android.app.Activity
import app.result.Result
import com.google.firebase.auth.OAuthProvider
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun ApiService.twitterSignInJob(
    source: Int,
    activity: Activity,
    successCallback: () -> Unit,
    noUserCallback: () -> Unit,
    failureCallback: () -> Unit
): Any? = (networkDataSource as FirebaseAuthRepository).run {
    // A new builder is made on each call for the twitter.com provider id.
    val provider: OAuthProvider.Builder = OAuthProvider.newBuilder("twitter.com")
    suspendCancellableCoroutine<Any?> { continuation ->
        firebaseAuth.startActivityForSignInWithProvider(
            /* activity = */ activity, /* provider = */ provider.build()
        ).addOnCompleteListener(
            AuthTaskListener(
                successCallback,
                continuation,
                noUserCallback,
                failureCallback
            )
        )
    }

}

/** twitterSignInJob as a job for CoroutineRunner.execute; the last argument is the unused continuation slot. */
class TwitterSignInJob(
    private val service: ApiService,
    private val source: Int,
    private val activity: Activity,
    private val successCallback: () -> Unit,
    private val noUserCallback: () -> Unit,
    private val failureCallback: () -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null
) : suspend () -> Result<Any?> {
    /**
     * The cast holds because AuthTaskListener resumes only with Success or ErrorResult.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Result<Any?> =
        service.twitterSignInJob(source, activity, successCallback, noUserCallback, failureCallback) as Result<Any?>
}
