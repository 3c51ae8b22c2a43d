package app.mate

import app.remote.UserRepository
import app.result.Success

/**
 * Only a Success result reaches the callback; any other result leaves it uncalled.
 */
suspend fun MateViewModel.loadUser(uid: String, callback: (String?) -> Unit) {
    val result = (useCase.mainRepo as UserRepository).chatMate(uid)
    if (result is Success<*>) {
        callback(result.value as String?)
    }
}

/** Runs [loadUser] for [uid] in the caller's coroutine: opens the chat with the mate. */
class MateLoadUserCoroutine(
    private val viewModel: MateViewModel,
    private val uid: String,
    private val callback: (String?) -> Unit,
) {
    suspend fun run() = viewModel.loadUser(uid, callback)
}
