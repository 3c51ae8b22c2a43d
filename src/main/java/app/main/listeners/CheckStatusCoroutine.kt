/*
 * Reads the config flag and returns its data on success, or false for any other result.
 */
package app.main.listeners

import app.main.MainViewModel

import app.result.ErrorResult
import app.result.Success

suspend fun checkStatusCoroutine(viewModel: MainViewModel): Any? {
    val result = viewModel.useCase.configRepository.readFlag()
    return when (result) {
        is Success -> result.data
        else -> false
    }
}
