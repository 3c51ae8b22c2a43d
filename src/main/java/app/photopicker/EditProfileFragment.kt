/*
 * Shows the profile edit screen as tabbed pages. When its view is created it takes the user and
 * configs from the host activity and fills missing Bmi and Body values with blank ones. It then
 * shows a loading dialog while the view model fetches Explore data for the user's uid. When the
 * result arrives it stores it, hides the dialog, and attaches the pager adapter and tab mediator.
 */
package app.photopicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.explore.ExploreFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.database.android.a_2
import me.melsavex.app.databinding.FragmentEditProfileBinding
import me.melsavex.common.model.main.Bmi
import me.melsavex.common.model.main.Body
import me.melsavex.common.model.main.Configs
import me.melsavex.common.model.main.Explore
import me.melsavex.common.table.User
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.BaseFragment
import ui.base.BaseViewModel

class EditProfileFragment: BaseFragment<BaseViewModel>() {

    lateinit var binding: FragmentEditProfileBinding
    /**
     * Null until the getExploreAndUser callback delivers its result.
     */
    var explore: Explore? = null

    var user: User? = null
    var configs: Configs? = null

    var profileEditor: ProfileEditFragment? = null
    var pagerAdapter: ExploreFragment? = null

    private val viewModel: PhotoPickerViewModel by viewModel()


    companion object {
        const val DEFAULT_MODE = 0
    }

    /** Leaves the edit screen: the loading dialog goes and the screen is popped. */
    fun clearAndPop() {
        hideDialog()
        // parentFragmentManager throws when the fragment is not attached, so the pop is skipped in
        // that case.
        if (isAdded) parentFragmentManager.popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener { clearAndPop() }
        user = mainActivity?.user
        configs = mainActivity?.let { it.configs }
        // When configs itself is null, these safe calls do nothing and configs stays null.
        if (configs?.bmi == null) {
            configs?.bmi = Bmi("", 0, "", "", "", "", "")
        }
        if (configs?.body == null) {
            configs?.body = Body("", "", 0, "", "", "", "", "", "", "", 1)
        }
        showDialog()
        // Requires a user: user!! throws if the activity or its user is null.
        viewModel.getExploreAndUser(user!!.uid) { result ->
            explore = result
            // The Edit and Preview pages come once the card others see has loaded.
            hideDialog()
            binding.viewPager.adapter = EditProfilePagerAdapter(this)
            TabLayoutMediator(binding.tabLayout, binding.viewPager, a_2(this, 17)).attach()
        }
    }
}
