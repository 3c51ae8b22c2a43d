/*
 * Delegates straight to the owner's use case and returns what refreshSession returns.
 */
package chat.sync

internal class LoadJob(private val owner: ChatViewModel) {
    suspend operator fun invoke() = owner.useCase.refreshSession()
}
