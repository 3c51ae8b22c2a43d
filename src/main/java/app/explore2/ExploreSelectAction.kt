/*
 * Callback handed to the explore detail screen that removes its entry from the fragment's grid;
 * both kind branches perform the same removal.
 */
package app.explore2

import me.melsavex.common.model.main.Explore

class ExploreSelectAction(
    private val fragment: ExploreFragment,
    private val explore: Explore,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.removeExplore(explore)
            }

            else -> {
                fragment.removeExplore(explore)
            }
        }
    }
}
