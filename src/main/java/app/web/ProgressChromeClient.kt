/*
 * Mirrors the WebView's page-load progress in the activity's progress bar. The bar is shown while
 * loading, and at 100 a delayed hide is launched in the activity's lifecycle scope.
 */
package app.web

import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import app.util.show
import kotlinx.coroutines.launch
import me.melsavex.app.ui.web.WebActivity

class ProgressChromeClient(
    private val activity: WebActivity
) : WebChromeClient() {
    var progress = 0
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Repeated values are ignored, so the bar is updated and the hide launched only when the
        // progress changes.
        if (progress != newProgress) {
            progress = newProgress
            activity.binding.progressBar.progress = progress
            if (progress == 100)
                activity.lifecycleScope.launch { ProgressHideCoroutine(activity).hideProgress() }
            else
                activity.binding.progressBar.show()
        }
    }
}
