package ads

import android.util.Log
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/** Reward of an ad watched for a reward that the caller grants itself (e.g. the daily reward). */
class RewardListener : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(item: RewardItem) {
        Log.d("RewardListener", "reward earned: ${item.amount} ${item.type}")
    }
}
