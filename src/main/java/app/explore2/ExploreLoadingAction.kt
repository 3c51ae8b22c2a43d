package app.explore2

import android.view.View
import app.util.gone
import app.util.visible

class ExploreLoadingAction(
    private val fragment: ExploreFragment,
    private val kind: Int,
) : () -> Unit {
    /**
     * Only kind 0 is treated specially; every other value takes the else branch.
     */
    override fun invoke() {
        when (kind) {
            // 0 hides the load-more spinner; otherwise the list is shown and the main spinner hidden
            0 -> fragment.binding.imageView.visibility = View.GONE
            else -> {
                fragment.binding.loadingView.visible()
                fragment.binding.dividerView.gone()
            }
        }
    }
}
