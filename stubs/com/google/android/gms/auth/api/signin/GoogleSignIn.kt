// Stand-in for Google Sign-In's GoogleSignIn API (com.google.android.gms:play-services-auth up to
// 21.x); the served play-services-auth 22.0.0 no longer has it, and its account service needs Google
// Play services, which are not here. Only the members the app calls. No account can sign in: the
// sign-in intent names the Google sign-in activity, which no app here answers, and no account is
// ever signed in, so getLastSignedInAccount answers null.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    @Volatile
    internal var signedIn: GoogleSignInAccount? = null

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions): GoogleSignInClient =
        GoogleSignInClient(activity.applicationContext, options)

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = signedIn
}

class GoogleSignInClient internal constructor(
    private val context: Context,
    val options: GoogleSignInOptions
) {
    /** Opens Google's account chooser (its sign-in activity), for startActivityForResult. */
    val signInIntent: Intent
        get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms")

    fun signOut(): Task<Void> {
        GoogleSignIn.signedIn = null
        return Tasks.forResult(null)
    }
}

class GoogleSignInAccount internal constructor(val idToken: String?, val email: String?)

class GoogleSignInOptions private constructor(
    val serverClientId: String?,
    val requestsEmail: Boolean
) {
    class Builder(@Suppress("UNUSED_PARAMETER") base: GoogleSignInOptions) {
        private var serverClientId: String? = null
        private var email = false

        fun requestIdToken(serverClientId: String) = apply { this.serverClientId = serverClientId }
        fun requestEmail() = apply { email = true }
        fun build() = GoogleSignInOptions(serverClientId, email)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }
}
