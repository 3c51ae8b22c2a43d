package viewholder

import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * A holder that shows one list item; the adapter calls bind with the item at its position and
 * keeps that item in `item`.
 */
abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    var item: T? = null

    open fun bind(item: T) {}

    private var glideProvider: (() -> RequestManager)? = null

    /** The holder's image requests: flowLambda's, or else Glide for the item view's context. */
    val glide: RequestManager by lazy { glideProvider?.invoke() ?: Glide.with(itemView.context) }

    /** Supplies the holder's image requests; call it before glide is first used. */
    fun flowLambda(provider: () -> RequestManager) {
        glideProvider = provider
    }

    companion object {
        /** dp in pixels at the screen's density, rounded to the nearest pixel. */
        fun dp(value: Float): Int = Math.round(value * Resources.getSystem().displayMetrics.density)
    }
}
