/*
 * Hides the web activity's progress bar after a 200 ms pause; INVISIBLE keeps its layout space.
 */
package app.web

import android.view.View
import kotlinx.coroutines.delay
import me.melsavex.app.ui.web.WebActivity

class ProgressHideCoroutine(private val activity: WebActivity) {
     suspend fun hideProgress() {
        delay(200L)
        activity.binding.progressBar.visibility = View.INVISIBLE

    }
}
