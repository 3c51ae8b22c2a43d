package app.purchase

import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.delay
import me.melsavex.app.ui.iap.IapActivity

// Moves the pager one page on after a pause, wrapping from the last page to the first
suspend fun IapScrollCoroutine(position: Int, activity: IapActivity) {
    // Scrolls only once per call; going from the last page to the first jumps without animation.
    delay(6000)
    if (position == 0) {
        (activity.binding.pager as ViewPager2).setCurrentItem(1, true)
    } else if (position == activity.pagerAdapter.itemCount - 1) {
        (activity.binding.pager as ViewPager2).setCurrentItem(
            0,
            false
        )
    } else {
        (activity.binding.pager as ViewPager2).setCurrentItem(
            position + 1,
            true
        )
    }
}
