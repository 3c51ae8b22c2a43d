// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// Only the members the app calls. There is no Google sign-in service: each FirebaseAuth keeps its
// signed-in user in memory, credentials are checked by PhoneAuthProvider (phone) or only for being
// present (Google, Facebook), and a provider (browser) sign-in signs in the account registered with
// OAuthProvider.setNextAccount, or fails as a closed sign-in page when there is none.
package com.google.firebase.auth

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException

class FirebaseAuth private constructor(val appName: String) {

    @Volatile
    private var user: FirebaseUser? = null

    val currentUser: FirebaseUser?
        get() = user

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val signedIn = credential.verify()
            ?: return Tasks.forException(FirebaseException("The sign-in credential is invalid or has expired"))
        // The task comes back already complete; the real sign-in completes later, after a server
        // round trip.
        user = signedIn
        return Tasks.forResult(AuthResult(signedIn))
    }

    fun startActivityForSignInWithProvider(activity: Activity, provider: OAuthProvider): Task<AuthResult> {
        val accountId = OAuthProvider.nextAccount(provider.providerId)
            ?: return Tasks.forException(FirebaseException("The ${provider.providerId} sign-in was closed"))
        return signInWithCredential(ProviderCredential(provider.providerId, accountId))
    }

    fun updateCurrentUser(user: FirebaseUser): Task<Void> {
        this.user = user
        return Tasks.forResult(null)
    }

    fun signOut() {
        user = null
    }

    companion object {
        private const val DEFAULT_APP_NAME = "[DEFAULT]"
        private val instances = HashMap<String, FirebaseAuth>()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instanceFor(DEFAULT_APP_NAME)

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseAuth = instanceFor(app.name)

        /**
         * The uid of the user that [providerId] ("google.com", "facebook.com", "twitter.com", "phone")
         * vouches for as [identity] (a Google account id, a Facebook token, a provider account id, a
         * phone number): the same user on every sign-in, as a backend account is tied to it.
         */
        @JvmStatic
        fun uidFor(providerId: String, identity: String): String =
            java.util.UUID.nameUUIDFromBytes("$providerId:$identity".toByteArray()).toString().replace("-", "").take(28)

        private fun instanceFor(name: String): FirebaseAuth = synchronized(instances) {
            instances.getOrPut(name) { FirebaseAuth(name) }
        }
    }
}
