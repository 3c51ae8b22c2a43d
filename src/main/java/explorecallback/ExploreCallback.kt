package explorecallback

import me.melsavex.common.model.main.Explore

/**
 * What a screen showing a grid of explores (Nearby's new members, the "Ensure" tab) hears from
 * its cards: a tap on a user's card.
 */
interface ExploreCallback {
    /**
     * Called once per tap, with that card's Explore.
     */
    fun onItemClick(data: Explore)
}
