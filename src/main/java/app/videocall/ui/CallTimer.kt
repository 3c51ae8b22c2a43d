package app.videocall.ui

import kotlinx.coroutines.CoroutineScope
import me.melsavex.app.ui.videocall.VideoCallActivity

/** The call's running time while both sides are in it: one tick a second (CallDurationTicker). */
class CallTimer(val activity: VideoCallActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends for as long as the call duration ticker runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        runCallDurationTicker(activity)
    }
}
