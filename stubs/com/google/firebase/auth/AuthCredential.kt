// Stand-in for Firebase Authentication's credentials and providers (see FirebaseAuth.kt).
// A user's uid is derived from the provider and the identity it vouches for (FirebaseAuth.uidFor),
// so signing in again with the same phone number, account or token gives the same uid.
package com.google.firebase.auth

import android.util.Base64
import org.json.JSONObject

abstract class AuthCredential internal constructor(val provider: String) {
    /** The user this credential signs in, or null when it is not valid. */
    internal abstract fun verify(): FirebaseUser?

    internal fun userFor(identity: String, phoneNumber: String? = null): FirebaseUser =
        FirebaseUser(FirebaseAuth.uidFor(provider, identity), provider, phoneNumber)
}

/**
 * A token credential (Google ID token, Facebook access token): valid when the token is not blank.
 * The identity is the account the token names: an ID token's (JWT) "sub", else the token itself.
 */
internal class TokenCredential(provider: String, private val token: String?) : AuthCredential(provider) {
    override fun verify(): FirebaseUser? = if (token.isNullOrBlank()) null else userFor(subjectOf(token) ?: token)

    private fun subjectOf(token: String): String? = runCatching {
        // The payload is only decoded; its signature and expiry go unchecked, unlike the real
        // service, which verifies the token.
        val claims = String(Base64.decode(token.split('.')[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
        JSONObject(claims).optString("sub").takeIf { it.isNotEmpty() }
    }.getOrNull()
}

/** A provider (browser) sign-in's account: [accountId] is the account the provider's page signed in. */
internal class ProviderCredential(provider: String, private val accountId: String) : AuthCredential(provider) {
    override fun verify(): FirebaseUser = userFor(accountId)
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
        /** The account each provider's sign-in page signs in next, by provider id (set by a test or the start). */
        private val nextAccounts = java.util.concurrent.ConcurrentHashMap<String, String>()

        @JvmStatic
        fun newBuilder(providerId: String): Builder = Builder(providerId)

        /**
         * Registers [accountId] as the account that the sign-in page of [providerId] (e.g.
         * "twitter.com") signs in next, in place of a person signing in there; null: none, the page
         * is closed.
         */
        @JvmStatic
        fun setNextAccount(providerId: String, accountId: String?) {
            if (accountId == null) nextAccounts.remove(providerId) else nextAccounts[providerId] = accountId
        }

        internal fun nextAccount(providerId: String): String? = nextAccounts[providerId]
    }
}
