package me.melsavex.app.ui.loginRegister.register.inputBio

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.d_2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import ads.ItemClickCallback
import kotlinx.coroutines.launch
import me.melsavex.app.R
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.common.model.main.Configs
import me.melsavex.common.table.User
import ui.base.BaseFragment
import app.ui.inputbio.InputBioMiscListener as ApiService
import app.ui.inputbio.BioSaveClickListener as ProceedClickListener
import app.ui.inputbio.delayedDismiss as closeFlow
import android.app.Dialog
import androidx.fragment.app.DialogFragment
import app.chat.KoinModuleLambda
import app.databinding.ListBinding
import app.databinding.LoadingAdsBinding
import app.ui.helpers.ViewUtils
import app.ui.ViewModelFactory
import app.ui.ViewModelResolver
import views.ViewFinder as ViewLookup
import textwatchers.SearchTextWatcher

class InputBioFragment: BaseFragment<Any>() {
    lateinit var _binding: ListBinding
    var user: User? = null

    /**
     * Resolved lazily with no locking, so the view model must be read from the main thread only;
     * the number 6 is passed to both the factory and the resolver.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelResolver(this, ViewModelFactory(this, 6), 6))

    /**
     * Callback with a default from KoinModuleLambda.Slot2 until a caller replaces it.
     */
    var onResult: (Any?) -> Unit = KoinModuleLambda.Slot2

    fun showLoading() = showDialog()

    fun closeScreen() = Companion.closeScreen(this)

    fun hideLoading() = hideDialog()

    fun findMainActivity() = activity as? MainActivity

    /** A dialog this screen has open, if any (dismissed once the screen closes). */
    fun findPopup(): Dialog? =
        childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_input_bio, container, false)
        // Every child view is required; the first missing one is reported by its resource name.
        var missingId = R.id.backEditButton
        val backEditButton = ViewLookup.findChildView(R.id.backEditButton, view) as ImageView?
        if (backEditButton != null) {
            missingId = R.id.btn_next
            val btnNext = ViewLookup.findChildView(R.id.btn_next, view) as AppCompatButton?
            if (btnNext != null) {
                missingId = R.id.edt_bio_input
                val edtBioInput = ViewLookup.findChildView(R.id.edt_bio_input, view) as AppCompatEditText?
                if (edtBioInput != null) {
                    missingId = R.id.edt_bio_input_wrapper
                    val edtBioInputWrapper = ViewLookup.findChildView(R.id.edt_bio_input_wrapper, view) as FrameLayout?
                    if (edtBioInputWrapper != null) {
                        missingId = R.id.flAdsNative
                        val flAdsNative = ViewLookup.findChildView(R.id.flAdsNative, view) as FrameLayout?
                        if (flAdsNative != null) {
                            missingId = R.id.iv_back
                            val ivBack = ViewLookup.findChildView(R.id.iv_back, view) as AppCompatImageView?
                            if (ivBack != null) {
                                missingId = R.id.iv_close
                                val ivClose = ViewLookup.findChildView(R.id.iv_close, view) as AppCompatImageView?
                                if (ivClose != null) {
                                    missingId = R.id.maximumCharacterCount
                                    val maximumCharacterCount =
                                        ViewLookup.findChildView(R.id.maximumCharacterCount, view) as AppCompatTextView?
                                    if (maximumCharacterCount != null) {
                                        missingId = R.id.navigationView
                                        val navigationView = ViewLookup.findChildView(R.id.navigationView, view) as FrameLayout?
                                        if (navigationView != null) {
                                            missingId = R.id.shimmerNativeAds
                                            val shimmerNativeAds = ViewLookup.findChildView(R.id.shimmerNativeAds, view)
                                            if (shimmerNativeAds != null) {
                                                val shimmerNativeAdsBinding = LoadingAdsBinding.bind(shimmerNativeAds)
                                                missingId = R.id.tv_header
                                                val tvHeader = ViewLookup.findChildView(R.id.tv_header, view) as AppCompatTextView?
                                                if (tvHeader != null) {
                                                    val binding = ListBinding(
                                                        view as ConstraintLayout,
                                                        backEditButton,
                                                        btnNext,
                                                        edtBioInput,
                                                        edtBioInputWrapper,
                                                        flAdsNative,
                                                        ivBack,
                                                        ivClose,
                                                        maximumCharacterCount,
                                                        navigationView,
                                                        shimmerNativeAdsBinding,
                                                        tvHeader
                                                    )
                                                    _binding = binding
                                                    return binding.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when one lookup returned null; missingId then holds the id of that first
        // missing view, so the message names the exact view and not a later one.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding

        // The two flags from d_2 are handed straight to loadNativeAd, together with the ad
        // container and the shimmer placeholder shown while loading.
        val isHighFlow = d_2.v
        val isLowFlow = d_2.u_3
        val container = binding.flAdsNative as FrameLayout
        val shimmerView = (binding.shimmerNativeAds as LoadingAdsBinding).shimmerContainerNative
        ViewUtils.loadNativeAd(
            "YOUR_BIO_NATIVE_AD_UNIT_ID",
            "YOUR_BIO_NATIVE_AD_UNIT_ID",
            isHighFlow,
            isLowFlow,
            container,
            shimmerView,
            requireActivity(),
            true
        )

        binding.root.setOnClickListener(ApiService(this, 0))
        // A non-null user means an existing profile is being edited: the header is swapped for the
        // navigation bar, the saved bio is prefilled and the button reads Save.
        val userInput = user

        val showUserView = binding.tvHeader as AppCompatTextView
        val showUserName = binding.navigationView as FrameLayout
        val aboutEdt = binding.edtBioInput as AppCompatEditText
        val proceedBtn = binding.btnNext as AppCompatButton


        if(userInput != null) {
            showUserName.visibility = View.VISIBLE
            showUserView.visibility = View.GONE

            // configs is parsed as JSON; when parsing yields null the bio field is set to null and
            // stays empty.
            val config = Configs.getConfigFromJsonString(userInput.configs)
            aboutEdt. setText(config?.bio)
            getView()?.setBackgroundColor(Color.WHITE)


            proceedBtn.layoutParams = proceedBtn.layoutParams.apply {
                // The button width is three times the column width less 48; for a column width of
                // 120 that gives (120-48)*3 = 216.
                width= (getColumnWidth()-48)*3
            }
            (binding.ivBack as AppCompatImageView).visibility = View.GONE
            (binding.backEditButton as ImageView).setOnClickListener(ApiService(this, 1))
            proceedBtn.setText(R.string.save)
        }
        proceedBtn.setOnClickListener(ProceedClickListener(this, binding))
        // Run once before the watcher is attached so the counter shows the prefilled text; after
        // that the watcher keeps it up to date.
        updateCharacterCount()
        aboutEdt.addTextChangedListener(SearchTextWatcher(3, this, binding))
        val backBtn = binding.ivClose as AppCompatImageView

        backBtn.setOnClickListener(ProceedClickListener(binding, this))
        (binding.ivBack as AppCompatImageView).setOnClickListener(ApiService(this, 2))

        ViewUtils.show(backBtn)
        // Proceed always starts disabled, even when a bio was prefilled; only later input enables
        // it.
        ViewUtils.disable(proceedBtn)
    }

    /**
     * Shows the remaining allowance out of 500 characters; a null text counts as 0, so an empty
     * field shows 500, and 520 characters would show -20.
     */
    fun updateCharacterCount() {
        val c = (_binding.edtBioInput as AppCompatEditText).text
        val remaining = 500 - (c?.length ?: 0)

        (_binding.maximumCharacterCount as AppCompatTextView).text= requireContext().resources.getString(R.string.about_me_max_characters).format(remaining)
    }

    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
         fun loadInterstitialAd(fragment: InputBioFragment ) {
            val adRequest = AdRequest.Builder().build()

            InterstitialAd.load(
                fragment.requireContext(),
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                ItemClickCallback(fragment, 1)
            )
        }

        /**
         * The bio is saved (or could not be): the registration ends with an interstitial when ads
         * are on, then the screen closes.
         */
        @JvmStatic
        fun onSaveFinished(fragment: InputBioFragment) {
            if (d_2.b) loadInterstitialAd(fragment) else closeScreen(fragment)
        }

        @JvmStatic
        fun closeScreen(fragment: InputBioFragment) {
            // Teardown order: hide the dialog, call d_2.d0 on the activity with an empty string,
            // end the connection or launch closeFlow, then finish the activity.
            fragment.hideDialog()

            fragment.activity?.let { d_2.d0(it, "") }

            // If there is no connection, closeFlow runs in the view lifecycle scope; because
            // finish follows right after, it can be cancelled once the view is destroyed.
            if(fragment.getConnection()!=null) {
                fragment.getConnection()?.end()
            } else fragment.viewLifecycleOwner.lifecycleScope.launch {
                closeFlow(fragment)
            }
            fragment.activity?.finish()
        }
    }

    /** The result callback under the name the opening screens set. */
    @Suppress("UNCHECKED_CAST")
    var callBack: Function1<*, Unit>
        get() = onResult
        set(value) {
            onResult = value as (Any?) -> Unit
        }
}
