/*
 * Fetches all user data and passes it to callback on success. Otherwise it calls error if one was
 * given and discards its return value.
 */
package app.main.listeners

import app.main.MainViewModel

import app.result.ErrorResult
import app.result.Success

suspend fun loadUserCoroutine(viewModel: MainViewModel, callback: (Any) -> Unit, error: (() -> Any?)?) {
    val result = viewModel.useCase.userRepository.fetchAll()
    when (result) {
        is Success<*> -> callback(result.data!!)
        else -> error?.invoke()
    }
}
