// Stand-in for Google Sign-In's GoogleSignIn API (com.google.android.gms:play-services-auth up to
// 21.x); the served play-services-auth 22.0.0 no longer has it, and its account service needs Google
// Play services, which are not here. Only the members the app calls. The sign-in intent opens the
// stand-in's sign-in activity (SignInHubActivity, in place of Google's account chooser), which signs
// in the account that the run registered as GoogleSignIn.nextAccount, or is cancelled when there is
// none; the signed-in account is then getLastSignedInAccount's answer.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

object GoogleSignIn {
    @Volatile
    internal var signedIn: GoogleSignInAccount? = null

    /**
     * The Google account that the account chooser picks on the next sign-in (set by a test or the
     * start in place of a person choosing one); null: the chooser is closed without a choice.
     */
    @JvmStatic
    @Volatile
    var nextAccount: GoogleSignInAccount? = null

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions): GoogleSignInClient =
        GoogleSignInClient(activity.applicationContext, options)

    /**
     * The account is held in memory only, so it is lost with the process, unlike the real API,
     * which keeps it across restarts.
     */
    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = signedIn
}

class GoogleSignInClient internal constructor(
    private val context: Context,
    val options: GoogleSignInOptions
) {
    /** Opens the account chooser (the sign-in activity), for startActivityForResult. */
    val signInIntent: Intent
        get() = Intent(context, SignInHubActivity::class.java)
            .putExtra(SignInHubActivity.EXTRA_SERVER_CLIENT_ID, options.serverClientId)
            .putExtra(SignInHubActivity.EXTRA_REQUEST_EMAIL, options.requestsEmail)

    fun signOut(): Task<Void> {
        GoogleSignIn.signedIn = null
        return Tasks.forResult(null)
    }
}

/**
 * A Google account: [id] is the account's stable id, [email] its address. An account signed in with
 * an options' server client id carries an ID token for it (an unsigned JWT whose "sub" is [id]).
 */
class GoogleSignInAccount(
    val id: String,
    val email: String?,
    val idToken: String? = null
) {
    /** This account as signed in for [serverClientId] (an ID token when one is given) and e-mail. */
    internal fun signedIn(serverClientId: String?, requestEmail: Boolean): GoogleSignInAccount =
        GoogleSignInAccount(id, email.takeIf { requestEmail }, serverClientId?.let { idTokenFor(it) })

    /**
     * The token is unsigned ("alg" none, empty signature part), unlike Google's signed ID tokens,
     * so a server that checks signatures rejects it.
     */
    private fun idTokenFor(audience: String): String {
        val now = System.currentTimeMillis() / 1000
        val header = JSONObject().put("alg", "none").put("typ", "JWT")
        val claims = JSONObject().put("iss", "https://accounts.google.com").put("aud", audience)
            .put("sub", id).put("iat", now).put("exp", now + 3600)
        email?.let { claims.put("email", it) }
        return "${encode(header)}.${encode(claims)}."
    }

    private fun encode(json: JSONObject): String =
        Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}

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
