package app.videocall.ui

import io.agora.rtc2.RtcEngine
import me.melsavex.app.R
import me.melsavex.app.ui.videocall.VideoCallActivity

// Creates on demand the value selected by kind from the given payload.
class LazyInitializer(
    private val payload: Any?,
    private val kind: Int
) : Function0<Any?> {

    /**
     * kind picks the branch, and payload must be the type that branch casts to, or a
     * ClassCastException is thrown.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val activity = payload as VideoCallActivity
            RtcEngine.create(
                activity,
                activity.getString(R.string.agora_app_id),
                activity.rtcEventHandler
            ).apply {
                // Both volumes are applied before the engine is returned, so callers never see it
                // with the defaults.
                adjustPlaybackSignalVolume(10)
                setInEarMonitoringVolume(10)
            }
        }

        // The other kinds were library internals that R8 merged into this class (Play Billing's
        // connection, OkHttp's client, TLS peer certificates, a web socket frame write, Okio's
        // class-path file systems); the served libraries carry their own, and the app asks for
        // none of them.
        else -> null
    }
}
