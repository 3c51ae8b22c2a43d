/*
 * Waits three seconds without blocking, then dismisses the fragment's popup if one is found.
 */
package app.ui.inputbio

import kotlinx.coroutines.delay
import me.melsavex.app.ui.loginRegister.register.inputBio.InputBioFragment

suspend fun delayedDismiss(inputBioFragment: InputBioFragment) {
    delay(3000.toLong())
    inputBioFragment.findPopup()?.dismiss()
}
