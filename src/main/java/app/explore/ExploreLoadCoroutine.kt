/*
 * Loads explore profiles from the remote account call and merges them into the view model's list.
 * The call runs through CoroutineRunner.safeCall. On success, entries whose uid is already in
 * model.allItems are dropped, and only the remainder is published to exploreFlow, merged into
 * model.items and reported through onDataSent. A success with no new entries sets the empty state
 * instead, and an error result becomes an ErrorState.
 */
package app.explore

import app.remote.UpdateAccountCall
import app.remote.UserRepository
import app.network.CoroutineRunner
import app.result.ErrorResult
import app.result.Success
import app.flow.ErrorState
import kotlinx.coroutines.CoroutineScope
import me.melsavex.common.model.main.Explore

internal class ExploreLoadCoroutine(
    private val model: ExploreViewModel,
    private val gender: String,
    private val lookingFor: String,
    private val selectedCountry: String?,
    private val isGlobal: Boolean,
    private val onDataSent: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = CoroutineRunner.safeCall(
            UpdateAccountCall(model.exploreUseCase.mainRepo as UserRepository, gender, lookingFor, selectedCountry, null)
        )
        if (result is Success) {
            val data = result.data as Iterable<Explore>
            val currentItems = model.allItems
            // An entry survives only if its uid is absent from allItems, so a reply made up only
            // of repeats counts as empty.
            val newList = data.filter { !currentItems.contains(it.uid) }
            if (newList.isEmpty()) {
                model.emptyStateLiveData.value = 0
            } else {
                model.exploreFlow.value = newList
                if (isGlobal) {
                    model.currentIndexLiveData.value = 0
                    model.items = newList
                    model.selectCurrentExplore()
                } else {
                    // New items first, then the existing ones, keeping the first item of each uid
                    val combined = ArrayList<Explore>()
                    val seenUids = HashSet<String?>()
                    // Example: new [A u1, B u2] and existing [C u2, D u3] give [A, B, D]; entries
                    // in items that are not Explore are dropped here.
                    for (item in newList + model.items.filterIsInstance<Explore>()) {
                        if (seenUids.add(item.uid)) {
                            combined.add(item)
                        }
                    }
                    model.items = combined
                }
                onDataSent()
            }
        } else if (result is ErrorResult) {
            model.errorLiveData.value = ErrorState(result.error)
        }
    }
}
