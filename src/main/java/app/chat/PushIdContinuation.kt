/*
 * Loads the chat name on the IO dispatcher and publishes it. The wrapper class forwards to this
 * function.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.pushId() {
    val result = withContext(Dispatchers.IO) { fetchLoading() }
    // Because this uses setValue, the caller must resume on the main thread.
    _chatNameLiveData.value = result
}

/** Runs [pushId] for [viewModel]. */
internal class PushIdContinuation(private val viewModel: ChatViewModel) {
    suspend fun run() = viewModel.pushId()
}
