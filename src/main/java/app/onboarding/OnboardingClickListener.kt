/*
 * Handles onboarding clicks by kind. Kind 0 advances the activity's page, kind 1 calls d_2.c0 with
 * the activity, and any other kind steps back one page.
 */
package app.onboarding

import android.view.View
import com.bumptech.glide.d_2
import me.melsavex.app.ui.onboarding.OnboardingActivity

class OnboardingClickListener(val activity: OnboardingActivity, val kind: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            1 -> d_2.c0(activity, false, false, 7)
            0 -> {
                // The counter changes first, and its new value is then published through
                // currentPageData.
                activity.currentPage++
                activity.currentPageData.value.setValue(activity.currentPage)
            }
            else -> {
                activity.currentPage--
                activity.currentPageData.value.setValue(activity.currentPage)
            }
        }
    }
}
