/*
 * Reads a long from the config repository and returns its data on success, or 0L for any other
 * result.
 */
package app.main.listeners

import app.main.MainViewModel

import app.result.ErrorResult
import app.result.Success

suspend fun loadCountCoroutine(viewModel: MainViewModel): Any? {
    val result = viewModel.useCase.configRepository.readLong()
    return when (result) {
        is Success -> result.data
        else -> 0L
    }
}
