package tasks

import androidx.fragment.app.Fragment
import app.nearby.NearbyFragment

/**
 * Work posted to run after the current layout pass, told apart by kind. Kind 27: the nearby tab
 * folds its mood chip once the tabs are laid out.
 */
class DelayedRunnable(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        // Each kind casts owner to its own type, so the owner must match the kind or run throws
        // ClassCastException. Unknown kinds do nothing.
        when (kind) {
            27 -> (owner as NearbyFragment).toggleWidth()
            // Kinds 22 (BmiInputFragment), 23 (BodyPickerFragment), 24 (SolsaVoFragment) and 25
            // (RelationStatusFragment): the edited value is saved, so the edit screen closes as its
            // back button does.
            22, 23, 24, 25 -> (owner as Fragment).takeIf { it.isAdded }?.activity?.onBackPressed()
            else -> {}
        }
    }
}
