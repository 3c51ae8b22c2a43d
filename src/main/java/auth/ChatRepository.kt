package auth

/**
 * The auth layer's local store (ConfigRepository): the signed-in user's rows and session in the
 * app's database.
 */
interface ChatRepository {
    suspend fun deleteUser(userId: String)

    /**
     * Sessions are deleted by their token, users by their id.
     */
    suspend fun deleteSession(token: String)
}

/** The name ConfigRepository gives the same type. */
typealias LocalDataSource = ChatRepository
