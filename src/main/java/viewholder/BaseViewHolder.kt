package viewholder

import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A holder that shows one list item; the adapter calls bind with the item at its position and
 * keeps that item in `item`.
 */
abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    var item: T? = null

    open fun bind(item: T) {}

    companion object {
        /** dp in pixels at the screen's density, rounded to the nearest pixel. */
        fun dp(value: Float): Int = Math.round(value * Resources.getSystem().displayMetrics.density)
    }
}
