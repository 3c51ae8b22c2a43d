package ads

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Reward listener of the main screen's daily-reward ad. The reward itself is granted by the
 * server, which the ad network tells through server-side verification (the user id is set on the
 * ad when it loads), so nothing is done here.
 */
class RewardListener : OnUserEarnedRewardListener {
    /**
     * The item's type and amount are not read here.
     */
    override fun onUserEarnedReward(item: RewardItem) = Unit
}
