/*
 * Sets item offsets for a 4-column grid so the outer columns sit flush with the parent's edges,
 * each gap between neighbouring items equals decorSpacing, and all four columns end up equally
 * wide.
 */
package app.sticker

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(val decorSpacing: Int) : RecyclerView.ItemDecoration() {

    // Whether the previously laid out item was in the first column
    var lastWasLeft: Boolean = false

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State,
    ) {

        // The width one item gets once three gaps of decorSpacing are taken from the parent width.
        // availableWidth below is how much each column gives up from its quarter of the width to
        // reach it.
        val directSpacingInPX = ((parent.width.toFloat() - (3 * decorSpacing)) / 4.toFloat()).toInt()

        // Horizontal offset of the outer columns
        val availableWidth = (parent.width / 4) - directSpacingInPX

        val position =
            parent.getChildViewHolder(view).bindingAdapterPosition

        // Apply spacing and configurations
        if (position < 4) outRect.top = 0 else outRect.top = decorSpacing
        // Example with width 400 and spacing 16: the item width is 88 and availableWidth is 12.
        // The columns get left/right offsets of 0/12, 4/8, 8/4 and 12/0, so each column loses 12,
        // and the gaps are 12+4, 8+8 and 4+12, all 16.
        if (position % 4 == 0) {
            outRect.left = 0
            outRect.right = availableWidth
            lastWasLeft = true
        } else if ((position + 1) % 4 == 0) {
            lastWasLeft = false
            outRect.right = 0
            outRect.left = availableWidth
        }
        else if (position % 4 == 1) {
            lastWasLeft = false
            outRect.left = decorSpacing - availableWidth
            outRect.right = if ((position + 2) % 4 != 0) decorSpacing / 2 else decorSpacing - availableWidth
        }else if((position + 2) % 4 == 0){
            lastWasLeft = false
            outRect.left = decorSpacing / 2
            outRect.right = decorSpacing - availableWidth
        } else{
            lastWasLeft = false
            outRect.left = decorSpacing / 2
            outRect.right = decorSpacing / 2
        }
        outRect.bottom = 0
    }
}
