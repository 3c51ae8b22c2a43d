package t5

import androidx.fragment.app.Fragment

/**
 * Delayed step posted by MultiActionLambda once an edit screen has saved the user: kinds 17
 * (Gender2PickerFragment), 18 (GenderPickerFragment) and 21 (InputBirthdayFragment) close the
 * edit screen the same way its back button does; kind 19 (ObleNiaFragment, posted by HobbyCallback
 * as DelayedRunnable) and 20 (InputBioFragment, BioCallbackLambda) likewise.
 */
class j_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Any other kind does nothing.
            17, 18, 19, 20, 21 -> {
                val fragment = target as Fragment
                // Checked after the delay, so a fragment removed meanwhile does not press back for
                // whatever screen is showing now.
                if (fragment.isAdded) {
                    fragment.activity?.onBackPressed()
                }
            }
        }
    }
}
