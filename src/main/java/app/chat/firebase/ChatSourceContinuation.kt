package app.chat.firebase

/**
 * Reads the stored config, used by the caller as the user's node key.
 */
suspend fun chatSourceContinuation(repository: ChatRepository2) =
    repository.userLocalDataSource.readConfig()

/** The stored user id, read through the local data source (ConfigRepository). */
internal suspend fun auth.ChatRepository.readConfig(): String = (this as auth.ConfigRepository).readConfig()
