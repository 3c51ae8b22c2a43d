// Stand-in for Firebase Authentication's phone sign-in (see FirebaseAuth.kt). No SMS is sent:
// verifyPhoneNumber makes a verification id and a 6-digit code, keeps them in memory and calls
// onCodeSent; the code can be read with PhoneAuthProvider.sentCode(verificationId) (by a test or
// the start), and a credential is valid only with the code sent for its verification id.
package com.google.firebase.auth

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.firebase.FirebaseException
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.TimeUnit

class PhoneAuthCredential internal constructor(
    private val verificationId: String,
    val smsCode: String
) : AuthCredential(PhoneAuthProvider.PROVIDER_ID) {
    override fun verify(): FirebaseUser? {
        val sent = PhoneAuthProvider.pending[verificationId] ?: return null
        if (sent.code != smsCode) return null
        PhoneAuthProvider.pending.remove(verificationId)
        return userFor(sent.phoneNumber, sent.phoneNumber)
    }
}

class PhoneAuthOptions private constructor(
    val auth: FirebaseAuth,
    val phoneNumber: String?,
    val activity: Activity?,
    val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks?
) {
    class Builder internal constructor(private val auth: FirebaseAuth) {
        private var phoneNumber: String? = null
        private var activity: Activity? = null
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null

        fun setPhoneNumber(phoneNumber: String) = apply { this.phoneNumber = phoneNumber }
        /**
         * Timeout and unit are ignored in this stub; Firebase uses them as the wait for automatic
         * SMS retrieval.
         */
        fun setTimeout(timeout: Long, unit: TimeUnit) = this
        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) = apply { this.callbacks = callbacks }
        fun build() = PhoneAuthOptions(auth, phoneNumber, activity, callbacks)
    }

    companion object {
        @JvmStatic
        fun newBuilder(auth: FirebaseAuth): Builder = Builder(auth)
    }
}

object PhoneAuthProvider {
    const val PROVIDER_ID = "phone"

    internal class SentCode(val phoneNumber: String, val code: String)

    internal val pending = java.util.concurrent.ConcurrentHashMap<String, SentCode>()
    private val random = SecureRandom()

    @JvmStatic
    fun getCredential(verificationId: String, smsCode: String): PhoneAuthCredential =
        PhoneAuthCredential(verificationId, smsCode)

    @JvmStatic
    fun verifyPhoneNumber(options: PhoneAuthOptions) {
        val callbacks = options.callbacks ?: return
        val phone = options.phoneNumber
        val main = Handler(Looper.getMainLooper())
        if (phone.isNullOrBlank() || !phone.matches(Regex("\\+[1-9][0-9]{6,14}"))) {
            main.post { callbacks.onVerificationFailed(FirebaseException("The phone number is not valid: $phone")) }
            return
        }
        val verificationId = UUID.randomUUID().toString()
        val code = String.format("%06d", random.nextInt(1_000_000))
        pending[verificationId] = SentCode(phone, code)
        /**
         * This stub never calls onVerificationCompleted; Firebase can call it on instant
         * verification or automatic retrieval.
         */
        main.post { callbacks.onCodeSent(verificationId, ForceResendingToken(verificationId)) }
    }

    /** The code "sent" for this verification id, or null; read by tests and the start in place of an SMS. */
    @JvmStatic
    fun sentCode(verificationId: String): String? = pending[verificationId]?.code

    class ForceResendingToken internal constructor(private val verificationId: String) {
        override fun toString(): String = verificationId
    }

    abstract class OnVerificationStateChangedCallbacks {
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)
        abstract fun onVerificationFailed(e: FirebaseException)
    }
}
