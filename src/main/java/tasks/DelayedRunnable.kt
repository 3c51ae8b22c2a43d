package tasks

import app.nearby.NearbyFragment

/**
 * Work posted to run after the current layout pass, told apart by kind. Kind 27: the nearby tab
 * folds its mood chip once the tabs are laid out.
 */
class DelayedRunnable(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            27 -> (owner as NearbyFragment).toggleWidth()
            else -> {}
        }
    }
}
