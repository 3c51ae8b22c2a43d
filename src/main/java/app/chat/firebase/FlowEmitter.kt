/*
 * Emits this user's id into the repository's conversations channel, suspending inside emit.
 */
package app.chat.firebase

class FlowEmitter(private val repo: ChatRepository2, private val userId: String) {
    suspend operator fun invoke() {
        repo.conversationsChannel.emit(userId)
    }
}
