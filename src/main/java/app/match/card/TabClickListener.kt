/*
 * Handles taps for CardMatchViewHolder. Action 0 advances to the next image URL, wrapping to the
 * first, then moves the slider highlight and loads that bitmap through the holder. Any other
 * action opens the full preview at the current position. Both do nothing while the holder has no
 * current item.
 */
package app.match.card

import android.view.View

import feed.items.PreviewImageItem

import me.melsavex.customlibs.customview.TabSliderView

import app.feed.BitmapTarget

class TabClickListener(
    private val holder: CardMatchViewHolder,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 ->{
                // Show the next image, wrapping around to the first one
                var currentPos = holder.currentPosition + 1
                holder.currentItem?.let { item->
                    item as PreviewImageItem
                    val list = item.listUrl
                    // Example: with 3 URLs and position 2, currentPos becomes 3, outside 0..2, so
                    // it resets to 0.
                    if ( currentPos !in list.indices) {
                        currentPos = 0
                    }

                    (holder.binding.tertiaryView as TabSliderView).setHighlightAt(currentPos)
                    holder.glide.asBitmap()
                        .load(list[currentPos])
                        .into(BitmapTarget(holder, 1))
                    // Set inside let, so with no current item the position stays as it was.
                    holder.currentPosition = currentPos
                }
            }

            else -> {
                holder.currentItem?.let { item ->
                    item as PreviewImageItem
                    val currentPos = holder.currentPosition
                    val list = item.listUrl

                    // Passes the index on screen and the whole URL list, with true as the third
                    // argument.
                    holder.callBack.openPreview(
                        currentPos,
                        list,
                        true
                    )
                }
            }
        }
    }
}
