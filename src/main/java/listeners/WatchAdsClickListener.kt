package listeners

import android.view.View
import app.ads.AdLogger
import app.dialog.ConfirmDialog
import app.explore.ExploreFragment
import app.explore.RewardEarnedListener
import adapter.ListItem

/**
 * The "watch an ad" row of the explore chat-options sheet: closes the sheet and shows the rewarded
 * ad of the screen's placement; the reward keeps the card's items on the fragment. Without a ready
 * ad nothing is shown (the row is dimmed then).
 */
class WatchAdsClickListener(
    private val fragment: ExploreFragment,
    private val dialog: ConfirmDialog,
    private val item: List<*>,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // This returns before dismissing, so without a ready ad the sheet stays open.
        val ad = AdLogger.getRewardedAd(fragment.adPlacement) ?: return
        dialog.dismiss()
        // The listener gets its own copy of the items, so later changes to item do not reach it.
        @Suppress("UNCHECKED_CAST")
        ad.show(fragment.requireActivity(), RewardEarnedListener(fragment, item.toMutableList() as MutableList<ListItem>))
    }
}
