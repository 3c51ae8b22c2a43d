package auth

import com.google.firebase.auth.FirebaseAuth

/**
 * Two AuthApi clients are held; apiNonHeader serves calls such as the phone check.
 */
class FirebaseAuthRepository(
    val apiNonHeader: AuthApi,
    val api: AuthApi,
    val firebaseAuth: FirebaseAuth,
    val firebaseMessageAuth: FirebaseAuth
) : AuthRepository {
    /** The default Firebase Auth instance, read as `auth` by the sign-in jobs. */
    val auth: FirebaseAuth get() = firebaseAuth

    /** The Firebase Auth instance of the chat (message) app. */
    val messageAuth: FirebaseAuth get() = firebaseMessageAuth

    /** The AuthApi client with the session header, for sign-in, sign-up and sign-out. */
    val authApi: AuthApi get() = api

    val sessionApi: AuthApi get() = api
}
