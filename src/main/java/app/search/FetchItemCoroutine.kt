/*
 * Fetches one item by index through CoroutineRunner.safeCall and passes its data to the callback
 * only on Success; a failure is dropped without notice.
 */
package app.search

import app.remote.FetchByIndexCall
import app.remote.UserRepository
import app.network.CoroutineRunner
import app.result.Success

suspend fun fetchItem(
    viewModel: ExploreViewModel,
    index: Int,
    callback: (Any) -> Unit
) {
    val useCase = viewModel.useCase
    val result = CoroutineRunner.safeCall(FetchByIndexCall(useCase.mainRepo as UserRepository, index, null))
    if (result is Success) callback(result.data!!)
}
