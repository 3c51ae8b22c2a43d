/*
 * Shows either an account-link layout or a list of blocked contacts, depending on the profile
 * state's input mode. In the blocked branch it asks the view model for the list, shows progress
 * until the observed state arrives, and loads each emitted list into the adapter. A row tap comes
 * back here through the adapter's tag to confirmUnblock. That method opens a bottom sheet whose
 * button passes the user, row position and dialog to BlockUserClickListener.
 */
package app.profile.block

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialog.ConfirmDialog
import me.melsavex.common.table.User
import app.util.setSafeClickListener
import app.util.setVisibleIf
import app.databinding.FragmentBlockContactBinding
import app.profile.ItemBindingAdapter
import app.profile.ProfileScreen
import app.settingprofile.InputMode
import app.settingprofile.SettingProfileModel
import app.ui.ViewModelResolver
import me.melsavex.app.R
import ui.base.BaseFragment

class PhotoListFragment : BaseFragment<ProfileScreen>(), ProfileView {

    // Resolved on first access, without synchronization
    val viewModel: ServiceTypeAg by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelResolver.resolve(this, ServiceTypeAg::class.java)
    }
    lateinit var binding: FragmentBlockContactBinding
    /**
     * Stays null unless a caller sets it before the view is created, and null leads to the
     * blocked-contacts branch.
     */
    var profileState: SettingProfileModel? = null
    val adapter = ItemBindingAdapter(3)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentBlockContactBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupScreen()
    }

    private fun setupScreen() {
        binding.run {
            imgBack.setSafeClickListener {
                navManager.popBackStack()
            }
            // Read once during setup, so changing profileState later does not switch layouts.
            if (profileState?.type == InputMode.ACCOUNT_LINK) {
                textTile.text = getString(R.string.account_link)
                layoutAccountLink.setVisibleIf(true)
                layoutBlockContact.setVisibleIf(
                    false
                )
            } else {
                textTile.text = getString(R.string.blocked_contact)
                layoutAccountLink.setVisibleIf(false)
                layoutBlockContact.setVisibleIf(
                    true
                )
                showProgress()
                // The rows' taps reach confirmUnblock through the adapter's tag.
                adapter.tag = this@PhotoListFragment
                viewModel.getBlockList()
                // Bound to the view lifecycle, so each recreated view registers a new observer.
                // LiveData hands it the latest list, and each later reload, such as the one after
                // an unblock, replaces the adapter's items.
                viewModel.state.observe(viewLifecycleOwner) {
                    hideProgress()
                    rvBlockContact.adapter = adapter
                    adapter.setItem(it.list)
                }
            }
        }
    }

    /** Asks to unblock [user]; the sheet's button unblocks it and takes its row at [position] out. */
    fun confirmUnblock(user: User, position: Int) {
        val dialog = ConfirmDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.bottom_sheet_unblock, null)
        view.findViewById<TextView>(R.id.text_unblock_name).text = user.name
        // Only this button is wired here; the listener clicks the sheet's negative button itself
        // once the request returns.
        view.findViewById<View>(R.id.text_unblock).setOnClickListener(BlockUserClickListener(this, user, position, dialog))
        dialog.setContentView(view)
        dialog.show()
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
