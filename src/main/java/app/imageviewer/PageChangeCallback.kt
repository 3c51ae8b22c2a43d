package app.imageviewer

import androidx.viewpager2.widget.ViewPager2
import me.melsavex.app.ui.imagedetail.ImageDetailActivity

/**
 * Int-switch page listener of a ViewPager2. Kind 3: the photo viewer's title follows the page
 * shown ("2/5").
 */
class PageChangeCallback(private val owner: Any, private val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Every kind takes this branch, so owner must be an ImageDetailActivity or the cast
        // throws. position starts at 0.
        when (kind) {
            else -> (owner as ImageDetailActivity).showPagePosition(position)
        }
    }
}
