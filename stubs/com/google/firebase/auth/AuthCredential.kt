// Stand-in for Firebase Authentication's credentials and providers (see FirebaseAuth.kt).
// A user's uid is derived from the provider and the identity it vouches for, so signing in again
// with the same phone number or token gives the same uid.
package com.google.firebase.auth

import java.util.UUID

abstract class AuthCredential internal constructor(val provider: String) {
    /** The user this credential signs in, or null when it is not valid. */
    internal abstract fun verify(): FirebaseUser?

    internal fun userFor(identity: String, phoneNumber: String? = null): FirebaseUser {
        val uid = UUID.nameUUIDFromBytes("$provider:$identity".toByteArray()).toString().replace("-", "").take(28)
        return FirebaseUser(uid, provider, phoneNumber)
    }
}

/** A token credential (Google ID token, Facebook access token): valid when the token is not blank. */
internal class TokenCredential(provider: String, private val token: String?) : AuthCredential(provider) {
    override fun verify(): FirebaseUser? = if (token.isNullOrBlank()) null else userFor(token)
}

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        TokenCredential(PROVIDER_ID, idToken ?: accessToken)
}

object FacebookAuthProvider {
    const val PROVIDER_ID = "facebook.com"

    @JvmStatic
    fun getCredential(accessToken: String): AuthCredential = TokenCredential(PROVIDER_ID, accessToken)
}

class OAuthProvider private constructor(val providerId: String) {
    class Builder internal constructor(private val providerId: String) {
        fun build(): OAuthProvider = OAuthProvider(providerId)
    }

    companion object {
        @JvmStatic
        fun newBuilder(providerId: String): Builder = Builder(providerId)
    }
}
