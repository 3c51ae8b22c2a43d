/*
 * Lists the GenderOptions entries and tracks the picked one. It works either in registration or,
 * when a User arrives in the arguments, as an editor for that user's gender2. The back, edit-back
 * and next buttons each get a Gender2ClickListener that receives this fragment and an integer. The
 * login view model is shared with the activity and is refreshed on stop outside the login
 * activity.
 */
package me.melsavex.app.ui.loginRegister.register.gender2Picker

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.os.BundleCompat as NavControllerHolder
import com.bumptech.glide.d_2
import app.chatdetail.actions.ReportReasonAdapter
import ui.base.BaseFragment
import ui.base.ScreenListAdapter
import me.melsavex.app.R
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.app.ui.loginRegister.LoginControlActivity
import me.melsavex.common.table.User
import app.login.LoginViewModel
import app.register.BindCallback
import app.register.FragmentHolder
import app.register.Gender2ClickListener
import header.HeaderItem
import app.ui.helpers.ViewUtils
import td.GenderOptions
import app.databinding.FragmentGender2PickerBinding

class Gender2PickerFragment : BaseFragment<Any>(), BindCallback {
    val viewModel by activityViewModel<LoginViewModel>()
    lateinit var mAdapter: ReportReasonAdapter
    private val genderItems = mutableListOf<HeaderItem>()
    private lateinit var callbacks: FragmentHolder
    /**
     * Starts as a placeholder with id DEFAULT_GENDER. Without a user, the option whose key is 0
     * therefore starts selected.
     */
    var selectedGender: HeaderItem = HeaderItem(
        DEFAULT_GENDER, ""
    )
    private lateinit var _binding: FragmentGender2PickerBinding
    private val binding: FragmentGender2PickerBinding get() = _binding
    /**
     * onViewCreated leaves this true only when the host is LoginControlActivity, and onStop
     * refreshes the view model only when it is false.
     */
    var showAds = true
    var user: User? =
        null

    /** Set by the profile screen that opened this one for editing; told when the user is saved. */
    var listener: Any? = null

    /** Set by the profile editor that opened this picker; told about the saved user. */
    var callback: Any? = null

    fun mainActivity() = activity as? MainActivity

    fun hideLoading() = hideDialog()

    // Inflate the layout for this fragment
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGender2PickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        if (!showAds) {
            viewModel.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From API 33 the typed BundleCompat getter is used. Older versions use the untyped getter
        // plus a safe cast, so a value of another type gives null and registration mode.
        user = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) NavControllerHolder.getParcelable(
                args,
                "arg_user",
                User::class.java
            )
            else @Suppress("DEPRECATION") args.getParcelable<Parcelable>("arg_user") as? User
        }
        ViewUtils.loadNativeAd(
            "ca-app-pub-0000000000000000/0000000000", "ca-app-pub-0000000000000000/0000000000", d_2.r, d_2.q, binding.flAdsNative, binding.shimmerNativeAds.shimmerContainerNative, requireActivity(), true
        )
        // In edit mode the button reads save and is enabled at once, because a gender is already
        // stored.
        if (user != null) {
            binding.navigationView.visibility = View.VISIBLE
            binding.tvHeader.visibility = View.GONE
            this.view?.setBackgroundColor(Color.WHITE)
            val s = binding.btnNext.layoutParams
            // Sizes the button from the column width, for example a width of 120 gives (120 - 48)
            // * 3 = 216.
            s.width = (getColumnWidth() - 48) * 3
            binding.btnNext.layoutParams = s
            binding.ivBack.visibility = View.GONE
            binding.backEditButton.setOnClickListener(Gender2ClickListener(this, 0))
            binding.btnNext.setText(R.string.save)

            ViewUtils.enableButton(binding.btnNext)
        } else {
            showAds = false
        }
        showAds = requireActivity() is LoginControlActivity
        ViewUtils.setClickListener(binding.btnNext, Gender2ClickListener(this, 1))


        mAdapter = ReportReasonAdapter(this)
        // genderItems outlives the view, so clearing it stops a recreated view from appending
        // duplicate rows.
        genderItems.clear()
        for ((key, value) in GenderOptions.options.value) {
            val item = HeaderItem(key, getString(value))
            var isSelected: Boolean = item.id == selectedGender.id
            if (user != null) {
                // With a user, selection follows the stored gender2 rather than selectedGender. If
                // no key matches, no row is selected and selectedGender keeps its prior value.
                isSelected = item.id == user!!.gender2
                item.selected = isSelected
                if (isSelected) selectedGender = item
            }
            item.selected = isSelected
            genderItems.add(item)
        }

        ScreenListAdapter.submitItems(mAdapter, genderItems)
        binding.rvGender.adapter = mAdapter

        binding.rvGender.layoutManager = LinearLayoutManager(requireContext())
        binding.ivBack.setOnClickListener(Gender2ClickListener(this, 2))
    }

    companion object {
        const val DEFAULT_GENDER = 0
    }

    /** The gender rows currently shown. */
    val genderList: List<HeaderItem> get() = genderItems

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView has set _binding.
     */
    @JvmName("pickerBinding")
    fun getBinding(): FragmentGender2PickerBinding = _binding
}
