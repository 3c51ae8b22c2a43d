/*
 * After a 200 ms pause, attaches the pager adapter, keeps all pages created, links the tab layout
 * and starts auto-scrolling. Each page selection launches IapScrollCoroutine. It then builds the
 * title from productIds and turns the privacy-policy and terms-of-use substrings into IapSpan
 * ranges.
 */
package app.purchase

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.melsavex.app.ui.iap.IapActivity
import com.google.android.material.tabs.TabLayoutMediator as TabMediator

suspend fun IapPagerCoroutine(activity: IapActivity) {
    delay(200)

    (activity.binding.pager as ViewPager2).apply {
        adapter = activity.pagerAdapter
        // The limit equals the item count, so every page stays created and bound.
        offscreenPageLimit = activity.pagerAdapter.itemCount
        // Each page shown schedules the move to the next one.
        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                activity.lifecycleScope.launch { IapScrollCoroutine(position, activity) }
            }
        })
        // The tab setup lambda is empty, so the mediator only keeps the tab selection and the
        // pager position in step.
        TabMediator(
            activity.binding.tabLayout as TabLayout, this
        ) { _: TabLayout.Tab?, _: Int -> }.attach()
    }

    // Starts the cycle from page 0; each later move is scheduled from onPageSelected.
    activity.lifecycleScope.launch {
        IapScrollCoroutine(0, activity)
    }

    val privacyPolicy = IapSpan(activity, 0)
    val term = IapSpan(activity, 1)
    val spannableString = SpannableStringBuilder()
    spannableString.append(activity.productIds.value)

    // Only the first exact, case-sensitive match gets a span, and a missing substring (index -1)
    // is skipped; for example, text "Read Privacy" with the policy value "Privacy" gets a span
    // from 5 to 12.
    var start = spannableString.indexOf(activity.privacyPolicy.value, 0, ignoreCase = false)
    if (start >= 0) {
        spannableString.setSpan(
            privacyPolicy,
            start,
            start + activity.privacyPolicy.value.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    start = spannableString.indexOf(activity.termOfUse.value, 0, ignoreCase = false)
    if (start >= 0) {
        spannableString.setSpan(
            term,
            start,
            start + activity.termOfUse.value.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    activity.binding.titleView.text = spannableString
    // LinkMovementMethod lets the spans receive taps.
    activity.binding.titleView.movementMethod = LinkMovementMethod.getInstance()
}
