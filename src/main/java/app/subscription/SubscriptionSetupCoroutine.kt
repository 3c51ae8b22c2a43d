/*
 * Sets up the subscription screen after a short delay. It binds the pager and tabs, starts the
 * carousel job, attaches ActivityTracker to the content layout and preselects the weekly plan.
 */
package app.subscription

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.melsavex.app.ui.subscription.SubscriptionActivity

internal class SubscriptionSetupCoroutine(
    private val activity: SubscriptionActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Wait 200 ms before setting up the pager
        delay(200L)

        val binding = activity.binding
        val viewPager = binding.titleView as ViewPager2
        viewPager.adapter = activity.pagerAdapter
        // Keeping every page alive needs an itemCount of at least 1, because ViewPager2 rejects an
        // offscreen limit of 0.
        viewPager.offscreenPageLimit = activity.pagerAdapter.itemCount
        viewPager.registerOnPageChangeCallback(activity.pageChangeCallback)

        val tabLayout = binding.editImage as TabLayout
        // The empty configure block leaves the tabs without text, so each tab is just one
        // indicator per page.
        TabLayoutMediator(tabLayout, viewPager) { _, _ -> }.attach()

        // Started after the pager is ready, as the carousel's first auto-scroll.
        activity.lifecycleScope.launch(block = SubscriptionCollectJob(0, activity))

        val callback1 = ActivityTracker(activity)
        callback1.attach(binding.llContent)

        // Select the weekly plan by default
        activity.selectPlan(binding.llWeek, "week.hullo.dating")
    }
}
