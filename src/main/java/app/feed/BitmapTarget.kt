/*
 * Receives a bitmap that Glide has loaded and writes it into the image view of the holder it was
 * built for. The mode decides which holder type the holder is cast to.
 */
package app.feed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import viewholder.BaseViewHolder
import app.match.card.CardMatchViewHolder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget(
    private val holder: BaseViewHolder<*>,
    private val mode: Int,
) : CustomTarget<Bitmap>() {
    /**
     * Clearing does nothing here, so the view keeps the last bitmap it was given.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        showBitmap(resource)
    }

    // Mode 0 targets a feed holder, any other mode a card match holder
    fun showBitmap(bitmap: Bitmap) {
        when (mode) {
            0 -> {
                // If mode 0 is paired with a holder that isn't a FeedViewHolder, this cast throws
                // ClassCastException.
                val holder = holder as FeedViewHolder
                holder.binding.image.setImageBitmap(bitmap)
            }

            else -> {
                // The secondary view is also cast to ImageView, so this branch needs both a card
                // match holder and an ImageView there.
                val holder = holder as CardMatchViewHolder
                (holder.binding.secondaryView as ImageView).setImageBitmap(bitmap)
            }
        }

    }
}
