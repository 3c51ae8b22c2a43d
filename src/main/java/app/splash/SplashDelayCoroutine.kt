package app.splash

import me.melsavex.app.ui.splash.SplashActivity
import util.delay

/**
 * Waits 3000 ms before proceeding. A null session skips the call.
 */
internal suspend fun SplashActivity.splashDelay() {
    delay(3000L)
    session?.proceed()
}
