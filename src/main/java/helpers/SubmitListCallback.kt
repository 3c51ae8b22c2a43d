package helpers

import androidx.viewpager2.widget.ViewPager2
import app.databinding.AdsRowBinding
import app.imageviewer.ImageUrlList
import me.melsavex.app.ui.imagedetail.ImageDetailActivity

/**
 * Int-switch callback run once a list adapter has applied a submitted list. Kind 21: the photo
 * viewer's pager (in [binding]) moves to the photo the viewer was opened on, without animation.
 */
class SubmitListCallback(private val kind: Int, private val binding: Any, private val owner: Any) : Runnable {
    override fun run() {
        // Every kind takes this branch, so the owner and binding must be the photo viewer's.
        when (kind) {
            else -> {
                val activity = owner as ImageDetailActivity
                val pager = (binding as AdsRowBinding).secondary as ViewPager2
                // With no current screen, the pager goes to the first photo; false skips the
                // scroll animation.
                pager.setCurrentItem(activity.getScreen<ImageUrlList>()?.position ?: 0, false)
            }
        }
    }
}
