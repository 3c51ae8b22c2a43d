package decoration

import androidx.recyclerview.widget.RecyclerView

/** Decides whether a spacing rule applies between the items at [pos1] and [pos2] of [parent]. */
interface ItemFilter {
    /**
     * From SpaceItemDecoration, pos2 is always pos1 + 1, which for the last item is one past the
     * end, so implementations must check it against the item count.
     */
    fun filter(parent: RecyclerView, pos1: Int, pos2: Int): Boolean
}
