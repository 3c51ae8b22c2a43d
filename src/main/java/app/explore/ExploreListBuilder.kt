/*
 * Builds the explore list. While the view model is loading, the flag is cleared and the lazy state
 * maps the whole list. Otherwise the old items are copied, and each explore appends a card.
 */
package app.explore

import adapter.ListItem
import tags.TagItem
import feed.items.AdsItem
import feed.items.CardItem
import me.melsavex.app.R
import me.melsavex.common.model.main.Explore

class ExploreListBuilder(
    private val viewModel: ExploreViewModel,
    private val tag: TagItem,
    private val exploreList: List<Explore>,
    private val oldItems: List<ListItem>
) {
    fun build(): ArrayList<ListItem> {
        val s = viewModel.lazyState.value
        return if (viewModel.loading){
            viewModel.loading=false
            s.mapExploreList(tag, exploreList)
        } else {
            ArrayList(oldItems).apply {
                exploreList.forEachIndexed { index, explore ->
                    if (index>0 && index.mod(10)==0) {
                        add(AdsItem(index.toLong(),s.context.getString(R.string.ad_banner_explore)))
                    }
                    add(CardItem(explore.uid, s.mapExplore(explore, tag)))
                }
            }
        }
    }
}
