/*
 * Handles taps on a feed preview. Mode 0 steps through the item's image URLs and loads the next
 * one as a bitmap into the holder. Other modes pass the URL list and the current index to the
 * gallery. Both do nothing while the holder has no item.
 */
package app.feed

import android.view.View
import feed.items.PreviewImageItem

class PhotoClickListener(private val holder: FeedViewHolder, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            // Shows the next image, wrapping around to the first one
            0 -> {
                var position = holder.imageIndex + 1
                val item = holder.item as PreviewImageItem?
                if (item != null) {
                    val listUrl = item.listUrl
                    // For example, with 3 URLs at index 2, position 3 is out of range and wraps to
                    // 0.
                    if (position < 0 || position >= listUrl.size) {
                        position = 0
                    }
                    holder.binding.bottomView.setHighlightAt(position)
                    holder.glide.asBitmap().load(listUrl[position]).into(BitmapTarget(holder, 0))
                    // The index is stored before the bitmap arrives, so a quick second tap
                    // advances from the new position.
                    holder.imageIndex = position
                }
            }

            // Opens the gallery at the current image
            else -> {
                val item = holder.item as PreviewImageItem?
                if (item != null) {
                    holder.callBack.openGallery(holder.imageIndex, item.listUrl, true)
                }
            }
        }
    }
}
