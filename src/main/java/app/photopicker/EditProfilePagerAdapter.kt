package app.photopicker

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.explore.ExploreArgs
import app.explore.ExploreFragment
import app.explore.newInstance
import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.register.inputBio.InputBioFragment

/**
 * The pages of the edit screen: the Edit page (ProfileEditFragment) with the user and configs the
 * screen holds, an edit saved there coming back through EditProfileUserUpdater; and the Preview
 * page (ExploreFragment) with the user's card.
 */
class EditProfilePagerAdapter(private val host: EditProfileFragment) : FragmentStateAdapter(host) {

    /**
     * Position 0 is Edit and 1 is Preview; any other position would build an Edit page.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = if (position == 1) {
        // The Preview page: the user's card as others see it, read-only.
        ExploreFragment.newInstance(ExploreArgs(host.getString(R.string.preview), host.explore, true), null)
            .also { host.pagerAdapter = it }
    } else ProfileEditFragment().also { page ->
        page.user = host.user
        // The host's user and configs are read when the page is created.
        page.configs = host.configs
        page.onUserUpdated = EditProfileUserUpdater(host, host.binding.viewPager)
        page.onBioClick = {
            host.mainActivity?.showFragment(InputBioFragment().apply {
                // Uses the page's user at click time, which can differ from host.user.
                user = page.user
                callBack = UserBinder(page)
            })
        }
        // The host keeps the last Edit page created; a recreated page replaces it.
        host.profileEditor = page
    }
}
