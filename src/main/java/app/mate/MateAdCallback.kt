/*
 * Handles a full-screen ad on the mate screen ending, whether it was dismissed or failed to show.
 * Both paths run the same steps: post an ads-reload event, pass the mate's uid, name, avatar and
 * photo to d_2.X, finish the activity and log the ad unit.
 */
package app.mate

import com.bumptech.glide.d_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.events2.EventBusUtil
import app.events2.EventDataBus
import app.events2.EventType
import app.events3.EmptyPayload
import app.ads.AdLogger
import me.melsavex.app.ui.mate.MateActivity

class MateAdCallback(
    private val activity: MateActivity,
    private val uid: String,
    private val name: String,
    private val avatar: String,
    private val photo: String,
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()

        EventBusUtil.getEventBus().post(EventDataBus(EventType.EVENT_RELOAD_ADS, EmptyPayload()))

        d_2.X(
            activity,
            uid,
            name,
            avatar,
            photo
        )
        // The screen closes however the ad ended, so the user does not come back to it after the
        // ad.
        activity.finish()

        AdLogger.logEvent("ca-app-pub-0000000000000000/0000000000")
    }

    /**
     * A failed show is handled like a dismissal, so the user still moves on without having seen
     * the ad.
     */
    override fun onAdFailedToShowFullScreenContent(mAdError: AdError) {
        super.onAdFailedToShowFullScreenContent(mAdError)
        EventBusUtil.getEventBus().post(EventDataBus(EventType.EVENT_RELOAD_ADS, EmptyPayload()))

        d_2.X(
            activity,
            uid,
            name,
            avatar,
            photo
        )
        activity.finish()

        AdLogger.logEvent("ca-app-pub-0000000000000000/0000000000")
    }
}
