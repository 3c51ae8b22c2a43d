// Stands in for: Skeleton (ethanhua's RecyclerViewSkeletonScreen.Builder), which is not served here.
// Only the settings the chat list gives its skeleton screen.
package skeleton

import androidx.recyclerview.widget.RecyclerView

/** The settings of a list's placeholder rows; [SkeletonScreen] is built from them. */
class SkeletonBuilder(val recyclerView: RecyclerView) {
    /** The list's real adapter, given back when the skeleton is hidden. */
    var adapter: RecyclerView.Adapter<*>? = null
    var itemLayout: Int = 0
    var shimmer: Boolean = true
    var itemCount: Int = 10
    var shimmerAngle: Int = 20
    var shimmerDuration: Int = 1000
    var frozen: Boolean = true
}
