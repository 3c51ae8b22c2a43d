/*
 * Adapts Firebase phone verification events to three optional callbacks. When a callback is null,
 * its event is ignored, and no callback receives the credential or the exception.
 */
package auth

import com.google.firebase.FirebaseException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider

class PhoneVerificationCallbacks(
    private val verificationCompletedCallback: (() -> Unit)?,
    private val verificationFailedCallback: (() -> Unit)?,
    private val codeSentCallback: ((String, String) -> Unit)?
) : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
    override fun onCodeSent(
        verificationId: String,
        token: PhoneAuthProvider.ForceResendingToken
    ) {
        super.onCodeSent(verificationId, token)
        // The resend token reaches the callback only as its toString text.
        codeSentCallback?.invoke(verificationId, token.toString())
    }

    override fun onVerificationCompleted(credential: PhoneAuthCredential) {
        verificationCompletedCallback?.invoke()
    }

    override fun onVerificationFailed(e: FirebaseException) {
        verificationFailedCallback?.invoke()
    }
}
