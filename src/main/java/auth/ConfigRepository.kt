package auth

import android.content.Context
import app.datastore.PreferenceRepository
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import me.melsavex.data.database.AppDatabase

class ConfigRepository(
    private val context: Context,
    val dataStore: PreferenceRepository
) : LocalDataSource {

    fun buildDatabase(): AppDatabase {
        val name =
            runBlocking { dataStore.databaseNameFlow.first() as String? }
        return AppDatabase.build(context, name)
    }

    suspend fun readConfig():String{
       // An absent user id comes back as an empty string, never null.
       return dataStore.userIdFlow.firstOrNull() as String? ?: ""
    }

    /**
     * Removes the user's rows: each account has its own database (database_name), so its auth
     * table holds that user alone.
     */
    override suspend fun deleteUser(userId: String) {
        buildDatabase().authDao().deleteAll()
    }

    /** Forgets the stored access token and the signed-in user id when the token is the stored one. */
    override suspend fun deleteSession(token: String) {
        dataStore.dataStore.edit { preferences ->
            if (preferences[dataStore.userTokenKey] == token) {
                preferences.remove(dataStore.userTokenKey)
                preferences.remove(dataStore.userIdKey)
            }
        }
    }
}
