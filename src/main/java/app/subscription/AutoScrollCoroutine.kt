/*
 * Advances the subscription activity's title pager by one page after a six-second delay, wrapping
 * from the last page back to the first.
 */
package app.subscription

import kotlinx.coroutines.delay
import me.melsavex.app.ui.subscription.SubscriptionActivity

class AutoScrollCoroutine(private val position: Int, private val activity: SubscriptionActivity) {
    suspend fun run() {
        delay(6000)
        if (position == 0) {
            activity.binding.titleView.setCurrentItem(1, true)
        } else {
            // From the last page it jumps to page 0 without animation. For example, with 4 pages,
            // position 3 goes to 0.
            if (position == activity.pagerAdapter.itemCount - 1) {
                activity.binding.titleView.setCurrentItem(0, false)
            } else {
                activity.binding.titleView.setCurrentItem(position + 1, true)
            }
        }
    }

}
