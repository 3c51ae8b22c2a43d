package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [space] px after an item (below it; before it, above, when [before] is set) wherever
 * [filter] accepts the item and the one that follows it.
 */
class SpaceItemDecoration(
    private val space: Int,
    private val before: Boolean,
    private val filter: ItemFilter,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Items with no adapter position, such as ones being removed, get no space.
        if (position == RecyclerView.NO_POSITION) return
        if (!filter.filter(parent, position, position + 1)) return
        // Only one side is set and the others keep what RecyclerView passed in. For example, space
        // 16 with before false gives bottom = 16.
        if (before) outRect.top = space else outRect.bottom = space
    }
}
