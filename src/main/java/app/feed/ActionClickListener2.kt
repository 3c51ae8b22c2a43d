/*
 * Routes a tap on a three-image feed item: modes 0, 1 and 2 select the first, second or third URL
 * through the holder, and any other mode opens the gallery with all URLs.
 */
package app.feed

import android.view.View
import app.chat2.FeedItemHolder
import app.explore.CardMatchCallback
import feed.items.TripleImagesItem

class ActionClickListener2(
    private val holder: FeedItemHolder, private val item: TripleImagesItem,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> holder.selectItem(item, item.tripleUrls.first)
            1 -> holder.selectItem(item, item.tripleUrls.second)
            2 -> holder.selectItem(item, item.tripleUrls.third)
            else -> (holder.callback as CardMatchCallback).openGallery(3, item.allULRs, false)
        }
    }
}
