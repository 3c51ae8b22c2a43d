// Stand-in for Firebase Authentication's FirebaseUser (see FirebaseAuth.kt).
// The ID token is an unsigned JWT (alg "none") whose claims name the user, the phone number when
// there is one, and the sign-in provider, so that the backend replacement can read who signed in.
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class FirebaseUser internal constructor(
    val uid: String,
    val providerId: String,
    val phoneNumber: String?
) {
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        // forceRefresh is ignored: each call makes a new one-hour token instead of reusing an
        // unexpired one.
        val now = System.currentTimeMillis() / 1000
        val header = JSONObject().put("alg", "none").put("typ", "JWT")
        val claims = JSONObject()
            .put("user_id", uid)
            .put("sub", uid)
            .put("iat", now)
            .put("exp", now + 3600)
            .put("firebase", JSONObject().put("sign_in_provider", providerId))
        if (phoneNumber != null) claims.put("phone_number", phoneNumber)
        return Tasks.forResult(GetTokenResult("${encode(header)}.${encode(claims)}."))
    }

    private fun encode(json: JSONObject): String =
        Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}

class GetTokenResult internal constructor(val token: String?)

class AuthResult internal constructor(val user: FirebaseUser?)
