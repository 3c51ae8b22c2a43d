package app.main.listeners

import me.melsavex.data.network.result.Resource

/**
 * Returns the stored count on success, which may be null. Any other result gives 0L.
 */
suspend fun loadCountCoroutine(viewModel: MainViewModel): Any? {
    val result = viewModel.useCase.configRepository.readLong()
    return when (result) {
        is Resource.Success -> result.data
        else -> 0L
    }
}
