/*
 * Returns the string produced by the use case's session refresh.
 */
package app.chat

internal suspend fun ChatViewModel.fetchLoading(): String = useCase.refreshSession()
