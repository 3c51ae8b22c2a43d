// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// Only the members the app calls. There is no Google sign-in service: each FirebaseAuth keeps its
// signed-in user in memory, credentials are checked by PhoneAuthProvider (phone) or only for being
// present (Google, Facebook), and provider (browser) sign-in fails, as no browser flow exists.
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
        user = signedIn
        return Tasks.forResult(AuthResult(signedIn))
    }

    fun startActivityForSignInWithProvider(activity: Activity, provider: OAuthProvider): Task<AuthResult> =
        Tasks.forException(FirebaseException("Sign-in with ${provider.providerId} needs a browser flow that is not available"))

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

        private fun instanceFor(name: String): FirebaseAuth = synchronized(instances) {
            instances.getOrPut(name) { FirebaseAuth(name) }
        }
    }
}
