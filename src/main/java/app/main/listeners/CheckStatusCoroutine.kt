package app.main.listeners

import me.melsavex.data.network.result.Resource

/**
 * Returns the flag data on success, which may be null. Any other result gives false.
 */
suspend fun checkStatusCoroutine(viewModel: MainViewModel): Any? {
    val result = viewModel.useCase.configRepository.readFlag()
    return when (result) {
        is Resource.Success -> result.data
        else -> false
    }
}
