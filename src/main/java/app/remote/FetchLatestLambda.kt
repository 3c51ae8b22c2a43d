/*
 * Each call fetches the latest records and parses every list element with parseSyncedPushTokens.
 */
package app.remote

import app.chat.firebase.parseSyncedPushTokens
import result.wrapList

class FetchLatestLambda (private val repository: UserRepository) {
    suspend operator fun invoke() = repository.networkDataSource.api.getLatest().wrapList(
        ::parseSyncedPushTokens
    )
}
