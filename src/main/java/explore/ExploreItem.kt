package explore

import adapter.ListItem
import me.melsavex.common.model.main.Explore

/**
 * An entry of the explore grids. type picks the row: 0 large card, 1 small card, 2 ad, 3 title;
 * the diff callback and the holders cast by it.
 */
abstract class ExploreItem(val type: Int) : ListItem {
    /**
     * This is open so a subclass may report a view type other than type; none here does.
     */
    open val viewType: Int get() = type
}

data class ExploreLargeItem(val explore: Explore) : ExploreItem(0) {
    val data: Explore get() = explore
}

data class ExploreSmallItem(val explore: Explore) : ExploreItem(1) {
    val data: Explore get() = explore
}

/**
 * This is not a data class, so an instance equals only itself.
 */
class ExploreAdsItem : ExploreItem(2)

data class ExploreTitleItem(val title: String) : ExploreItem(3)
