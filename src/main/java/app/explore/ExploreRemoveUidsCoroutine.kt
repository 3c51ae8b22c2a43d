/*
 * Removes blocked uids from the explore list, reselects the current profile and republishes the
 * list. Entries that are not Explore have a null uid here and are always kept.
 */
package app.explore

import kotlinx.coroutines.CoroutineScope
import me.melsavex.common.model.main.Explore

internal class ExploreRemoveUidsCoroutine(
    private val model: ExploreViewModel,
    private val blockedUids: List<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val items = model.items
        if(items.isEmpty()) return
        val newItems = items.filter { !blockedUids.contains((it as? Explore)?.uid) }.toMutableList()
        // If nothing was removed, the selection, loading flag and flow are left as they are.
        if(newItems == items) return
        model.items = newItems
        model.selectCurrentExplore()
        model.loading = true

        model.exploreFlow.value = model.items.filterIsInstance<Explore>()

    }
}
