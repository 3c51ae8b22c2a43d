package app.nearby2

import me.melsavex.common.model.main.Explore

/** Told which nearby user was tapped. */
interface ExploreCallback {
    /**
     * Called on the main thread from the row's click listener.
     */
    fun onItemClick(data: Explore)
}
