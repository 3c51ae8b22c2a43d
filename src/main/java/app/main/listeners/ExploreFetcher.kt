/*
 * Fetches one Explore record by uid through UserRepository and reports it on the main thread, as a
 * value on success or an error otherwise.
 */
package app.main.listeners

import app.main.MainViewModel

import app.remote.UserRepository
import app.result.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.melsavex.common.model.main.Explore

internal suspend fun MainViewModel.fetchExplore(uid: String?, onValue: (Value<Explore?, Throwable?>?) -> Unit) {
	val result = (useCase.mainRepo as UserRepository).fetchById(uid.orEmpty())
	when (result) {
		is Success -> {
			// A successful but null result returns without calling onValue, so the caller gets no
			// callback.
			val item = result.value as Explore? ?: return
			withContext(Dispatchers.Main) {
				onValue(Value(item, null))
			}
		}
		else -> {
			withContext(Dispatchers.Main) {
				onValue(Value(null, Throwable("Explore")))
			}
		}
	}
}
