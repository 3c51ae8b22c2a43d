/*
 * Fetches binding data for bindingUid and passes it to callback only on Success; other results are
 * ignored.
 */
package app.explore

import app.result.Success

suspend fun ExploreViewModel.FetchCoroutine(bindingUid: String, callback: (Any) -> Unit) {
    when (val result = exploreUseCase.mainRepo.bindingCoroutine(bindingUid)) {
        is Success<*> -> callback(result.data as Any)
        else -> {
        }
    }
}
