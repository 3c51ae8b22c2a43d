package match

import app.remote.UserRepository
import app.result.Success
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import me.melsavex.common.model.main.Explore
import kotlinx.coroutines.Dispatchers

suspend fun MatchViewModel.exploreByIdCoroutine(exploreId: String) {
    val result = (useCase.mainRepo as UserRepository).fetchById(exploreId)
    if (result is Success) {
        // A Success carrying null throws here.
        val value: Explore = result.value!!
        // The state update runs in viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            explore = value
            val list = listOf(value)
            // Item list is built off the main thread
            val items = withContext(Dispatchers.Default) { list }
            // The published list always holds exactly the one fetched explore.
            mutableExplores.value = items
        }
    }
}
