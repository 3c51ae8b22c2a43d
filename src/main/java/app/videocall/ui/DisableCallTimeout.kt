/*
 * Coroutine body that shows a disable-call toast, waits one second so it can be read, then closes
 * the call activity.
 */
package app.videocall.ui

import coroutine.delay
import app.bridge2.PurchaseUtils
import me.melsavex.app.ui.videocall.VideoCallActivity
import me.melsavex.app.R

class DisableCallTimeout(val activity: VideoCallActivity) : suspend () -> Unit {
    override suspend fun invoke() = with(activity) {
        PurchaseUtils.showToast(this, R.string.toast_disable_call)
        delay(1000)
        finish()
    }
}
