/*
 * Asks the chat backend once whether a chat is marked callable for the current user, and stores
 * the answer on the view model. The lookup suspends until the single-value listener resumes the
 * coroutine. Only a Success result is stored, and the wrapper class forwards to this function.
 */
package app.chat

import app.chat.firebase.BooleanValueListener
import app.chat.firebase.ChatRepository2
import app.result.Result
import app.result.Success
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun ChatViewModel.checkCallable(chatId: String) {
    // This is captured before suspending, so a selection change during the lookup does not move
    // the answer into the other field.
    val isCurrentSelected = chatId == selectedMessageId.value
    val userId = currentUserId
    val repository = useCase.chatRepo as ChatRepository2
    val flagEntryRef = repository.chatReference.child(userId).child("callable").child(chatId)
    when (val result = suspendCancellableCoroutine<Result<Boolean>> { cont ->
        flagEntryRef.addListenerForSingleValueEvent(BooleanValueListener(cont))
    }) {
        is Success -> {
            if (isCurrentSelected) {
                fetchLoading2 = result.data
            } else {
                fetchLoading3 = result.data
            }
        }
        else -> {}
    }
}

/** Runs [checkCallable] for [chatId]; [completion] is not used. */
internal class CheckCallableContinuation(
    private val chatId: String,
    private val completion: Any?,
    private val viewModel: ChatViewModel
) {
    suspend fun run() = viewModel.checkCallable(chatId)
}
