package auth

import android.content.Context
import app.datastore.PreferenceRepository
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
            runBlocking { dataStore.databaseNameFlow.first() }
        return AppDatabase.build(context, name)
    }

    suspend fun readConfig():String{
       // An absent user id comes back as an empty string, never null.
       return dataStore.userIdFlow.firstOrNull() ?: ""
    }
}
