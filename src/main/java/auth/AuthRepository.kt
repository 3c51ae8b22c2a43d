package auth

/** The auth layer's remote side: the sign-in APIs and Firebase Auth (FirebaseAuthRepository). */
interface AuthRepository
