/*
 * Suspends on the user-local data source's readConfig and hands back its result.
 */
package app.chat.firebase

class SessionFetcher(private val repo: ChatRepository2) {
    suspend operator fun invoke() = repo.userLocalDataSource.readConfig()
}
