package app.exploregrid

import me.melsavex.common.model.main.Explore

/** Told which explore of the grid (ExploreAdapter) was tapped. */
interface ExploreClickListener {
    /**
     * This is called with the Explore the tapped row was bound to.
     */
    fun onExploreSelected(data: Explore)
}
