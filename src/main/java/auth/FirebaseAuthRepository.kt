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
) : AuthRepository
