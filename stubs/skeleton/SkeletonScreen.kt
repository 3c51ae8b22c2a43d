// Stands in for: Skeleton (ethanhua's RecyclerViewSkeletonScreen), which is not served here.
// The placeholder rows a list shows until its data comes, drawn through Facebook's Shimmer.
package skeleton

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout

/** The list of [builder] with [SkeletonBuilder.itemCount] rows of its item layout, until [hide]. */
class SkeletonScreen(private val builder: SkeletonBuilder) {
    val recyclerView: RecyclerView = builder.recyclerView
    val frozen: Boolean = builder.frozen
    var shown = false

    val skeletonAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = builder.itemCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LayoutInflater.from(parent.context).inflate(builder.itemLayout, parent, false)
            val view: View = if (!builder.shimmer) row else ShimmerFrameLayout(parent.context).apply {
                layoutParams = row.layoutParams
                addView(row)
                setShimmer(Shimmer.AlphaHighlightBuilder().setTilt(builder.shimmerAngle.toFloat())
                    .setDuration(builder.shimmerDuration.toLong()).build())
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    /** Gives the list its own adapter back. */
    fun hide() {
        if (!shown) return
        shown = false
        recyclerView.setAdapter(builder.adapter)
        if (frozen) recyclerView.setLayoutFrozen(false)
    }
}
