package app.explore

import app.ads.AdLogger
import app.events2.EventBusUtil
import app.events2.EventDataBus
import app.events2.EventType
import app.events3.EmptyPayload
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import explore.ExploreItem

/**
 * The full-screen callback of the rewarded ad that unlocks explore cards (the reward itself is
 * RewardEarnedListener's): when the ad closes or fails to show, ads are asked to reload and the
 * explore placement loads its next ad.
 */
class ExploreAdCallback(
    private val fragment: ExploreFragment,
    private val items: List<ExploreItem>,
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        // Dismissal and failure to show both end here, so the placement loads its next ad either
        // way.
        reload()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        reload()
    }

    private fun reload() {
        EventBusUtil.getEventBus().post(EventDataBus(EventType.EVENT_RELOAD_ADS, EmptyPayload()))
        // The reload event is posted even when the fragment is detached; only the placement's own
        // load needs a context and is skipped without one.
        val context = fragment.context ?: return
        AdLogger.loadAd(context, fragment.adPlacement)
    }
}
