/*
 * Cancels and clears any running callJob, then hides the progress bar.
 */
package app.call

import app.util.hide
import me.melsavex.app.ui.call.CallActivity

suspend fun CallActivity.hideProgress() {
    callJob?.cancel()
    callJob = null
    binding.progressBar.hide()
}
