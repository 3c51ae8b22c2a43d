package placeholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The loading state of a list until its first rows arrive: show() puts the list into loading
 * (disabled, dimmed), updateLoading(false) gives it back once the rows are submitted.
 */
class EmptyStateHelper(private val list: View, private val adapter: RecyclerView.Adapter<*>) {

    var isLoading = false
        private set

    fun show() = updateLoading(true)

    /**
     * Each call sets enabled and alpha from the given value alone, so repeated calls are harmless
     * and the last one wins.
     */
    fun updateLoading(loading: Boolean) {
        isLoading = loading
        list.isEnabled = !loading
        list.alpha = if (loading) 0.5f else 1f
    }
}
