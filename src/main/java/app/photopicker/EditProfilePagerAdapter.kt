package app.photopicker

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import me.melsavex.app.ui.loginRegister.register.inputBio.InputBioFragment

/**
 * The pages of the edit screen: the Edit page (ProfileEditFragment) with the user and configs the
 * screen holds; an edit saved there comes back through EditProfileUserUpdater.
 */
class EditProfilePagerAdapter(private val host: EditProfileFragment) : FragmentStateAdapter(host) {

    override fun getItemCount(): Int = 1

    override fun createFragment(position: Int): Fragment = ProfileEditFragment().also { page ->
        page.user = host.user
        page.configs = host.configs
        page.onUserUpdated = EditProfileUserUpdater(host, host.binding.viewPager)
        page.onBioClick = {
            host.mainActivity?.showFragment(InputBioFragment().apply {
                user = page.user
                callBack = UserBinder(page)
            })
        }
        host.profileEditor = page
    }
}
