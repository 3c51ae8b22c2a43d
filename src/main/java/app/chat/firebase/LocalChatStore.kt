package app.chat.firebase

import android.content.Context
import app.datastore.PreferenceRepository
import me.melsavex.common.table.Message
import me.melsavex.data.database.AppDatabase
import kotlinx.coroutines.runBlocking

class LocalChatStore(
    private val context: Context,
    val dataStore: PreferenceRepository
) {
    val database: AppDatabase
        get() {
            // Blocks the calling thread on every access to read the database name; build() hands
            // back the open database while that name stays the same.
            val saved = runBlocking { DataStoreCollector(this@LocalChatStore)() }
            return AppDatabase.build(context, saved)
        }

    /** The callers' call form of [database]. */
    @JvmName("databaseOf")
    fun getDatabase(): AppDatabase = database

    /**
     * Runs on the caller's thread; no dispatcher switch happens here.
     */
    fun insertMessage(message: Message) {
        database.messageDao().insert(message)
    }
}
