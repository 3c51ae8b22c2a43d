/*
 * Suspends and returns whatever readConfig yields from the repository's user-local data source.
 */
package app.chat.firebase

class ConnectionFetcher(private val repo: ChatRepository2) {
    suspend operator fun invoke() = repo.userLocalDataSource.readConfig()
}
