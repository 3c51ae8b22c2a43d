package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Gives ViewModelResolver the store that keeps a screen's view model; the id is the same one the
 * resolver gets. The sign-in and registration steps (ids 0 to 13) share one LoginViewModel, so
 * their store is the host activity's; every other screen keeps its own.
 */
class ViewModelFactory(
    val fragment: Fragment,
    val id: Int
) : () -> ViewModelStoreOwner {
    /**
     * The range must match the sign-in ids ViewModelResolver uses; any other id gets its own,
     * unshared view model.
     */
    override fun invoke(): ViewModelStoreOwner = when (id) {
        in 0..13 -> fragment.requireActivity()
        else -> fragment
    }
}
