/*
 * Builds the sticker picker's tabs and pages. It gives each existing tab a small side margin, then
 * makes one StickerListFragment per pack with that pack as a parcelable argument. The fragments go
 * into the ViewPager2, which is then linked to the TabLayout through a TabLayoutMediator.
 * thirdView, fourthView and the view's context are cast to TabLayout, ViewPager2 and
 * FragmentActivity, so any other type throws ClassCastException.
 */
package app.sticker

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.common.SharedLambda
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator as TabMediator
import com.google.android.material.tabs.TabLayout
import me.melsavex.app.customview.sticker.StickerView

class StickerTabsSetup(
    private val stickerPacks: List<StickerPack>,
    private val stickerView: StickerView,
) {
    fun setUp() {
        Log.d("TAG", "ahahahha: ${stickerPacks.size}")

        val layoutParamsR = stickerView.binding
        for (i in 0 until (layoutParamsR.thirdView as TabLayout).tabCount) {
            // About 2 dp from vertical density, for example ydpi 320 gives round(4.0) = 4 px.
            val dpAsPixels = Math.round(2 * (stickerView.context.resources.displayMetrics.ydpi / 160f))
            // The TabLayout's first child is the strip that holds one view per tab.
            val tabView = ((layoutParamsR.thirdView as TabLayout).getChildAt(0) as ViewGroup).getChildAt(i)
            val marginLayoutParams = tabView.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.setMargins(dpAsPixels, 0, dpAsPixels, 0)
            tabView.requestLayout()
        }

        val fragmentsList = mutableListOf<Fragment>()
        stickerPacks.forEach { stickerPack ->
            val bundle = Bundle()
            val fragment = StickerListFragment(stickerView)
            bundle.putParcelable("sticker_pack_list", stickerPack)
            // Every page here is a plain pack page, so the recent flag is false for all.
            bundle.putBoolean("sticker_pack_recent", false)
            fragment.arguments = bundle
            fragmentsList.add(fragment)
        }

        val pagerAdapter =
            StickerPackPagerAdapter(stickerView.context as FragmentActivity, fragmentsList, 0)
        val pager = layoutParamsR.fourthView as ViewPager2
        pager.adapter = pagerAdapter
        pager.setCurrentItem(0)
        // Keeps every page alive off screen; a single pack keeps the pager's default.
        pager.offscreenPageLimit = if (fragmentsList.size > 1) fragmentsList.size - 1 else ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

        // attach needs the adapter set above, because the mediator throws IllegalStateException
        // when the pager has none.
        TabMediator(layoutParamsR.thirdView as TabLayout, pager, SharedLambda(16, stickerView, stickerPacks)).attach()
    }
}
