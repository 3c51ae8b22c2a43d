/*
 * Lets rows of the matched adapter be swiped toward the start to delete a conversation, and paints
 * a coloured strip with a label behind the row while it slides. getMovementFlags and onSwiped both
 * look up the item at the holder's adapter position, and only ConversationRowItem rows take part
 * in swiping. onChildDraw fills the a_2 object with the primary colour, the delete string and
 * white text colour, does its own clipping and painting, and then calls super to move the row.
 */
package app.chat.list

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.TextPaint
import android.util.Log
import android.util.TypedValue
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import me.melsavex.app.R
import androidx.core.content.ContextCompat as ColorResources
import conversation.ConversationRowItem
import wb.a_2

class SwipeToDeleteCallback(val fragment: ConversationFragment) : ItemTouchHelper.Callback() {
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val pos = viewHolder.absoluteAdapterPosition
        val matchedAdapter = fragment.getMatchedAdapter()
        val item = matchedAdapter.getItem(pos)

        // Rows of any other class return 0, which disables both drag and swipe for them.
        return if (item is ConversationRowItem) {
            return makeMovementFlags(0, ItemTouchHelper.START)
        } else 0
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val pos = viewHolder.absoluteAdapterPosition
        val matchedAdapter = fragment.getMatchedAdapter()
        val item = matchedAdapter.getItem(pos)
        // A non-row item ends the method early, so no delete is requested for it.
        val conId = (item as? ConversationRowItem ?: return).uid

        if (direction == ItemTouchHelper.START)
            fragment.getViewModel().deleteConversation(conId)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Dragging is never enabled by the flags, so this returns false and rows cannot be
        // reordered.
        return false
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        a_2(canvas, recyclerView, viewHolder, dX, actionState).apply {
            f = ColorResources.getColor(fragment.requireContext(), R.color.primary)
            h = fragment.getString(R.string.delete)
            i = ColorResources.getColor(fragment.requireContext(), R.color.white_full)
        }.also {
            val margin = it.g
            try {
                // only swipe gestures get the delete background and label
                if (it.e == 1) {
                    val offset = it.d
                    val target = it.c
                    // A positive offset only narrows the clip to the revealed left part and draws
                    // nothing into it.
                    if (offset > 0f) {
                        it.a.clipRect(
                            target.itemView.left,
                            target.itemView.top,
                            target.itemView.left + offset.toInt(),
                            target.itemView.bottom
                        )
                    } else if (offset < 0f) {
                        // For a negative offset the clip covers the revealed strip at the right
                        // edge. With right 1080 and offset -120, the clip spans 960 to 1080.
                        val clipRight = target.itemView.right
                        val shift = offset.toInt()
                        it.a.clipRect(clipRight + shift, target.itemView.top, target.itemView.right, target.itemView.bottom)
                        // padding[0], padding[1] and padding[2] inset the background's top, right
                        // and bottom edges.
                        val padding = it.k
                        // A colour of 0 skips the background while still allowing the label to be
                        // drawn.
                        if (it.f != 0) {
                            val background = ColorDrawable(it.f)
                            background.setBounds(
                                target.itemView.right + shift,
                                target.itemView.top + padding[0],
                                target.itemView.right - padding[1],
                                target.itemView.bottom - padding[2]
                            )
                            background.draw(it.a)
                        }
                        val right = target.itemView.right
                        val label = it.h
                        // The label appears only once the row has moved further than margin plus
                        // the right padding. With margin 32 and padding[1] 8, the offset must fall
                        // below -40.
                        if (label != null && label.length > 0 && offset < -margin - padding[1]) {
                            val paint: Paint = TextPaint()
                            paint.isAntiAlias = true
                            // 14 sp is converted to pixels using the display metrics of the list's
                            // context.
                            paint.textSize = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                14.0f,
                                it.b.context.resources.displayMetrics
                            )
                            paint.color = it.i
                            paint.typeface = it.j
                            val textWidth = paint.measureText(label)
                            val top = target.itemView.top.toDouble()
                            // The baseline sits at the row's vertical centre plus half the text
                            // size. With top 200, bottom 320 and textSize 42, this gives 60 + 200
                            // + 21 = 281.
                            val baseline = ((target.itemView.bottom - target.itemView.top) / 2.0 + top +
                                    paint.textSize / 2.0f).toInt()
                            // The text is right-aligned, ending margin pixels before the row's
                            // right edge.
                            it.a.drawText(
                                label,
                                right - textWidth - (if (right != target.itemView.right) margin / 2 else margin),
                                baseline.toFloat(),
                                paint
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(a_2::class.java.name, e.message.toString())
            }
            // The default implementation translates the row by dX after the background has been
            // painted beneath it.
            super.onChildDraw(
                canvas,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        }
    }
}
