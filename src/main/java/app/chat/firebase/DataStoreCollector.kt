/*
 * Waits for the first stored database name and turns null into an empty string.
 */
package app.chat.firebase

import kotlinx.coroutines.flow.first

class DataStoreCollector(private val localStore: LocalChatStore) {
    suspend operator fun invoke(): String =
        localStore.dataStore.databaseNameFlow.first() as String? ?: ""
}
