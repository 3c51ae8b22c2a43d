package app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import me.melsavex.app.R

/**
 * View binding of fragment_tab_ensure (Nearby's "Ensure" tab and the who-liked list): the grid
 * (loadingView), its pull-to-refresh (common), the first-load spinner (dividerView) and the
 * load-more spinner (imageView).
 */
class FragmentTabEnsureBinding private constructor(
    private val rootView: FrameLayout,
    val common: SwipeRefreshLayout,
    val loadingView: RecyclerView,
    val dividerView: ProgressBar,
    val imageView: ProgressBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    /** The load-more spinner under the name the load-more listener (ChatTaskRunner) uses. */
    val progressBar: ProgressBar get() = imageView

    /**
     * There is no inflate here; the caller hands in an already inflated root.
     */
    companion object {
        /**
         * Each view goes into a non-null property, so a missing id fails at bind time, and a root
         * that is not a FrameLayout throws ClassCastException.
         */
        @JvmStatic
        fun bind(root: View): FragmentTabEnsureBinding = FragmentTabEnsureBinding(
            root as FrameLayout,
            root.findViewById(R.id.swipe_refresh),
            root.findViewById(R.id.rcv_explore),
            root.findViewById(R.id.progress_loading),
            root.findViewById(R.id.progress_load_more),
        )
    }
}
