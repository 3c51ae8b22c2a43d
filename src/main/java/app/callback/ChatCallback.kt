package app.callback

import androidx.lifecycle.viewModelScope
import app.chat.ChatViewModel
import app.chat.SendRecentMessageJob
import app.chat.SendTransferMessageJob
import app.result.Success
import kotlinx.coroutines.launch
import response.TransferResult

/**
 * Reports a chat write back to the chat (kind 9: a pushed message). Once the message is stored,
 * its status and the conversation's recent text ([recentText]) are written.
 */
class ChatCallback(
    private val kind: Int,
    private val viewModel: ChatViewModel,
    private val recentText: String,
) : (TransferResult) -> Unit {
    override fun invoke(result: TransferResult) {
        // Any other result is dropped: no status is written and the recent text stays as it was.
        if (result !is Success) return
        // Launched in the view model's scope, so it is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch {
            // The message is written first, then the recent text, in one coroutine.
            SendTransferMessageJob(viewModel, result.data)
            SendRecentMessageJob(recentText, viewModel)
        }
    }
}
