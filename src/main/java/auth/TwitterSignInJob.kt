package auth

import android.app.Activity
import com.google.firebase.auth.OAuthProvider
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun ApiService.twitterSignInJob(
    source: Int,
    activity: Activity,
    successCallback: () -> Unit,
    noUserCallback: () -> Unit,
    failureCallback: () -> Unit
): Any? = (repository as FirebaseAuthRepository).run {
    // Twitter sign-in runs through a browser flow started from the given activity.
    val provider: OAuthProvider.Builder = OAuthProvider.newBuilder("twitter.com")
    // Suspends until AuthTaskListener resumes with a Success or ErrorResult; source is unused.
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
