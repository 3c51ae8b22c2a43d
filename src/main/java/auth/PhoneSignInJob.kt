/*
 * Signs in to Firebase with a credential built from code for the given source and suspends until
 * the sign-in task completes, returning Success(true) or an ErrorResult. PhoneSignInJob wraps this
 * call as a no-argument suspend job and casts its Any? result to Result.
 */
package auth

import android.app.Activity
import app.result.ErrorResult
import app.result.Result
import app.result.Success
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.PhoneAuthProvider
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun ApiService.phoneSignInJob(
    code: String, phone: String?, source: Int, activity: Activity?
): Any? =
    (networkDataSource as FirebaseAuthRepository).run {
        // source selects the provider; for example, source 1 turns code into a Google credential
        // with no access token. Any other source returns an ErrorResult at once without contacting
        // Firebase, and because run is inline, that return leaves phoneSignInJob itself.
        val credential: AuthCredential = when (source) {
            0 -> {
                // With source 0, a null phone throws NullPointerException here, before any
                // suspension.
                PhoneAuthProvider.getCredential(code, phone!!)
            }
            1 -> {
                GoogleAuthProvider.getCredential(code, null)
            }
            2 -> {
                FacebookAuthProvider.getCredential(code)
            }
            else -> return suspendCancellableCoroutine<Any?> { continuation ->
                continuation.resume(ErrorResult(Exception()), null)
            }
        }
        return suspendCancellableCoroutine<Any?> { continuation ->
            firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener { loginTask ->
                    if (loginTask.isSuccessful) {
                        // Like the other checks, this reads the default instance through
                        // getInstance, not firebaseAuth.
                        val user = FirebaseAuth.getInstance().currentUser
                        if (user != null) {
                            continuation.resume(Success(loginTask.isSuccessful))
                        } else {
                            continuation.resume(ErrorResult(Exception()))

                        }
                    } else {
                        continuation.resume(ErrorResult(Exception()))
                    }

                }
        }
    }

/**
 * phoneSignInJob as a job for CoroutineRunner.execute: signs in to Firebase with the credential of
 * [source] (0 phone: [code] is the verification id and [phone] the SMS code; 1 Google; 2 Facebook).
 */
class PhoneSignInJob(
    private val service: ApiService,
    private val code: String,
    private val phone: String?,
    private val source: Int,
    private val activity: Activity?
) : suspend () -> Result<Any?> {
    /**
     * The cast holds because every path above yields either Success or ErrorResult.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Result<Any?> =
        service.phoneSignInJob(code, phone, source, activity) as Result<Any?>
}
