package viewholder

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A holder that shows one list item; the adapter calls bind with the item at its position and
 * keeps that item in `item`.
 */
abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * bind does not set item. Whoever calls bind must store it, or currentItem stays null.
     */
    var item: T? = null

    open fun bind(item: T) {}

    /** The item shown, as the match cards' holders read it. */
    val currentItem: T? get() = item

    /** Glide bound to this holder's view. */
    val glide: RequestManager by lazy { Glide.with(itemView) }

    /**
     * Uses the system's display metrics, not a context's. For example, 8dp at density 2.75 gives
     * 22px.
     */
    companion object {
        /** dp in pixels at the screen's density, rounded to the nearest pixel. */
        fun dp(value: Float): Int = Math.round(value * Resources.getSystem().displayMetrics.density)
    }
}
