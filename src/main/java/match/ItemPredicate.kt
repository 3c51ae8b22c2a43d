/*
 * A spacing filter for the preview list that tells whether the second of two positions has no
 * item.
 */
package match

import androidx.recyclerview.widget.RecyclerView
import decoration.ItemFilter

class ItemPredicate(private val adapter: PreviewAdapter, val type: Int) : ItemFilter {
    override fun filter(parent: RecyclerView, pos1: Int, pos2: Int): Boolean {
        // Every branch of type gives the same answer: true only when pos2 has no item.
        when (type) {
            0 -> {
                val item1 = adapter.getItem(pos1)
                val item2 = adapter.getItem(pos2)
                // getItem returns null past either end, so on a 3-item list pos2 = 3 gives true,
                // and pos2 = 2 gives false.
                return item2 == null
            }
            1 -> {
                val item1 = adapter.getItem(pos1)
                val item2 = adapter.getItem(pos2)
                return item2 == null
            }
            2 -> {
                val item1 = adapter.getItem(pos1)
                val item2 = adapter.getItem(pos2)
                return item2 == null
            }
            else -> {
                val item1 = adapter.getItem(pos1)
                val item2 = adapter.getItem(pos2)
                return item2 == null
            }
        }
    }
}
