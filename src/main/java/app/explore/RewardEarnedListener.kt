/*
 * When the rewarded ad reports an earned reward, the fragment's cards are replaced by the items
 * given at construction, and the reward item itself is not read.
 */
package app.explore

import adapter.ListItem
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class RewardEarnedListener(private val fragment: ExploreFragment, private val items: MutableList<ListItem>) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(item: RewardItem) {
        fragment.cards = items
    }
}
