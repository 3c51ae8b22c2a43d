package app.splash

import me.melsavex.app.ui.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Waits 3000 ms before proceeding. A null session skips the call.
 */
internal suspend fun SplashActivity.splashDelay() {
    delay(3000L)
    connection?.proceed()
}

/** The delay step in the launch form the routing uses: `N(scope, null, SplashDelayCoroutine(activity, null), 3)`. */
internal fun SplashDelayCoroutine(
    activity: SplashActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = { activity.splashDelay() }
