package auth

import me.melsavex.data.database.AppDatabase
import app.remote.ResponseMapper
import app.remote.mapResult
import app.network.CoroutineRunner
import androidx.datastore.preferences.core.edit
import java.util.UUID

class ApiService(
    val localDataSource: ChatRepository,
    val networkDataSource: AuthRepository
) {
    fun signOutFirebase() {
        try {
            throw Exception()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // The cast requires networkDataSource to be a FirebaseAuthRepository, and signOut is only
        // called while a user is signed in.
        val auth = (networkDataSource as FirebaseAuthRepository).auth
        if (auth.currentUser != null) {
            auth.signOut()
        }
    }

    fun clearDatabase(){
        val repository = localDataSource as ConfigRepository
        // Auth rows are deleted while the shared instance is still open, because the close below
        // leaves it unusable.
        repository.buildDatabase().authDao().deleteAll()
        repository.buildDatabase()
        // close and forget the shared database instance
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    fun getCurrentUserId(): String {
        val auth = (networkDataSource as FirebaseAuthRepository).auth
        // An empty string means no signed-in user.
        return if (auth.currentUser != null) auth.currentUser!!.uid else ""
    }

    suspend fun deleteUser(userId: String) = localDataSource.deleteUser(userId)

    suspend fun deleteSession(token: String) = localDataSource.deleteSession(token)

    suspend fun signOutRemote(session: String) = CoroutineRunner.execute {
        (networkDataSource as FirebaseAuthRepository).sessionApi.deleteSync(session)
            .mapResult(ResponseMapper.userMapperAlt)
    }

    /** The local store under its own type, for the calls that read its preferences and database. */
    val configRepo: ConfigRepository
        get() = localDataSource as ConfigRepository

    /** A new session (the name of the local database of a session not yet tied to a user). */
    fun newSessionId(): String = UUID.randomUUID().toString()

    /** Keeps the session whose local database the app opens. */
    suspend fun saveSession(session: String) {
        val preferences = configRepo.dataStore
        preferences.dataStore.edit { it[preferences.databaseNameKey] = session }
    }

    /** Keeps the backend's access token; the REST client sends it as the Authorization header. */
    suspend fun saveAccessToken(token: String) {
        val preferences = configRepo.dataStore
        preferences.dataStore.edit { it[preferences.userTokenKey] = token }
    }
}
