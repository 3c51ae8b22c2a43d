/*
 * Explore list entry that wraps an Explore model and reports view type 1.
 */
package app.feed2

import explore.ExploreItem

import me.melsavex.common.model.main.Explore

data class NormalItem(val data: Explore) : ExploreItem(1) {
    override val viewType: Int
        get() = 1
}
