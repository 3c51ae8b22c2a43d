/*
 * Explore list entry that wraps an Explore model and reports view type 0.
 */
package app.feed2

import explore.ExploreItem

import me.melsavex.common.model.main.Explore

data class CenterItem(val data: Explore) : ExploreItem(0) {
    override val viewType: Int
        get() = 0
}
