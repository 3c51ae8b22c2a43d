package app.callback

import android.widget.ImageView
import viewholder.BaseViewHolder

/**
 * Loads one image of a message's image group (GroupLinearImageView.bindImages, whose loader type
 * is callbacks.ActionCallback) into its cell with the row holder's Glide requests. Kind 1: a received media row, kind 2: a sent message row; both
 * load the same way.
 */
class ActionCallback(private val holder: BaseViewHolder<*>, private val kind: Int) : (ImageView, String) -> Unit {
    /**
     * Glide loads asynchronously, so the image appears in the cell after this returns.
     */
    override fun invoke(view: ImageView, url: String) {
        holder.glide.load(url).into(view)
    }
}
