/*
 * Drives the profile tab: it inflates one layout and binds four section bindings onto the same
 * root, then fills them from the view model's user, products, credits and steps LiveData and from
 * the main activity's mood list. Clicks are routed through ProfileClickListener instances, each
 * tagged with its own numeric code, with this fragment passed in so they can call back into it.
 * The sale-off banner needs both the user and the product list, and is redrawn when products
 * change or when a REFRESH_SALE_OFF_BANNER event arrives. Its countdown runs on a single
 * BoostTimer that is replaced on each redraw and cancelled in onDestroy.
 */
package app.profile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.MutableLiveData

import java.util.Calendar

import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.register.verifyaccount.VerifyAccountFragment
import me.melsavex.common.table.isPremium
import me.melsavex.common.table.isSubscriberNew
import me.melsavex.common.table.shouldApplySaleOff

import org.greenrobot.eventbus.Subscribe

import app.databinding.ViewPremiumBinding
import app.databinding.ViewProfileOptionBinding
import app.databinding.ViewProfileInfoBinding
import app.databinding.FragmentProfileBinding
import app.databinding.ViewBannerGoalBinding
import app.events2.EventDataBus
import app.events2.EventType
import app.main.listeners.BoostTimer
import app.nearby.MoodItem
import ui.base.BaseFragment
import app.util.gone
import app.util.setOnClick
import app.util.visible

/**
 * The fragment is the callback target for the banner adapter, the ProfileClickListener instances
 * and ProfileUserBinder, so its helpers below are public for them to call.
 */
class ProfileFragment : BaseFragment<ProfileScreen>(), ChatListFragment {
    /**
     * Resolved lazily through Koin and scoped to this fragment; the sale-off redraw also reads and
     * writes its timing state.
     */
    val viewModel: ServiceTypeW by viewModel()
    /**
     * Each lateinit binding is set in onCreateView, and reading one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentProfileBinding
    lateinit var viewPremiumBinding: ViewPremiumBinding
    lateinit var viewProfileInfoBinding: ViewProfileInfoBinding
    lateinit var viewBannerGoalBinding: ViewBannerGoalBinding
    lateinit var viewProfileOptionBinding: ViewProfileOptionBinding
    /**
     * At most one timer is kept, because refreshSaleOffBanner cancels the old one before storing a
     * new one.
     */
    var saleOffTimer: BoostTimer? = null
    /**
     * Registered when the fragment is constructed, since registerForActivityResult must be called
     * before the fragment is created; the empty callback means results are dropped.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        // These bind to the already inflated root rather than inflating again, so all four point
        // at views inside the same hierarchy.
        viewPremiumBinding = ViewPremiumBinding.bind(binding.root)
        viewProfileInfoBinding = ViewProfileInfoBinding.bind(binding.root)
        viewBannerGoalBinding = ViewBannerGoalBinding.bind(binding.root)
        viewProfileOptionBinding = ViewProfileOptionBinding.bind(binding.root)
        return binding.root
    }

    override fun onDestroy() {
        // Cancelled before super so the countdown stops ticking once the fragment is gone.
        saleOffTimer?.cancel()
        super.onDestroy()
    }

    /**
     * EventBus needs subscriber methods to be public; any event type other than the sale-off
     * refresh is ignored.
     */
    @Subscribe
    fun onEventBus(dataEvent: EventDataBus) {
        when (dataEvent.event) {
            EventType.REFRESH_SALE_OFF_BANNER -> {
                refreshSaleOffBanner()
            }

            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bannerGoalBinding = viewBannerGoalBinding
        val bannerAdapter = BannerAdapter(0)
        // The step rows' clicks open their screens from this fragment (DispatchClickListener 27).
        bannerAdapter.listener = this
        // The adapter is assigned again on every emission, and submitList then diffs the new steps
        // against the current list.
        viewModel.stepsData.observe(viewLifecycleOwner) { steps ->
            bannerGoalBinding.rvStepSuccess.adapter = bannerAdapter
            bannerAdapter.submitList(steps)
        }
        // Only the first checked mood is shown; if none is checked, tvMood keeps its previous
        // text.
        mainActivity?.moodsSource?.observe(viewLifecycleOwner) { moods ->
            moods?.firstOrNull { it.isChecked }?.let { binding.tvMood.text = it.mood.emoji() }
        }
        // The header, credits, mood and premium card follow the user, then the sale-off banner.
        viewModel.userData.observe(viewLifecycleOwner, ProfileUserBinder(this)::invoke)
        // Either the user or the products may arrive first, and the banner is drawn only once both
        // are present.
        viewModel.productsData.observe(viewLifecycleOwner) { refreshSaleOffBanner() }
        viewModel.creditsData.observe(viewLifecycleOwner) {
            viewProfileInfoBinding.txtPoint.text = it.toString()
        }
        // Each view gets its own code; code 12 is used by the sale-off features button in
        // refreshSaleOffBanner.
        binding.llVerifyMethod.setOnClickListener(ProfileClickListener(this, 0))
        viewPremiumBinding.llBanner.setOnClickListener(ProfileClickListener(this, 3))
        viewProfileInfoBinding.clPremium.setOnClickListener(ProfileClickListener(this, 4))
        viewProfileInfoBinding.ctlCredits.setOnClickListener(ProfileClickListener(this, 5))
        binding.editProfileImage.setOnClickListener(ProfileClickListener(this, 6))
        viewProfileOptionBinding.llPerson.setOnClick(ProfileClickListener(this, 7))
        viewProfileOptionBinding.llFreePoint.setOnClick(ProfileClickListener(this, 8))
        viewProfileOptionBinding.llShare.setOnClick(ProfileClickListener(this, 9))
        viewProfileOptionBinding.llVerify.setOnClick(ProfileClickListener(this, 10))
        viewProfileOptionBinding.llSupport.setOnClick(ProfileClickListener(this, 11))
        viewProfileOptionBinding.review.setOnClick(ProfileClickListener(this, 1))
        binding.layoutMood.setOnClick(ProfileClickListener(this, 2))
        binding.root.findViewById<View>(R.id.tv_settings).setOnClick { mainActivity?.showFragment(app.settingprofile.SettingProfileFragment()) }
    }

    fun refreshSaleOffBanner() {
        // With either value missing it returns without touching the banner's visibility.
        val user = viewModel.userData.value ?: return
        val products = viewModel.productsData.value ?: return
        // Users who are not eligible for the sale, or who are already premium, get the banner
        // hidden.
        if (!user.shouldApplySaleOff || user.isPremium) {
            binding.layoutSaleOff.root.gone()
            return
        }
        val firstTimeOpenMillis = viewModel.saleOffFirstTimeOpen
        // Elapsed milliseconds since the offer was first opened; it is negative if the clock is
        // now earlier than the stored time.
        val delta = (Calendar.getInstance().timeInMillis - firstTimeOpenMillis)
        // The sale-off offer stays open for one hour after it was first shown
        val saleOffRemaining =
            if (delta in 0..3600000L) 3600000L - delta else null
        if (saleOffRemaining == null) {
            binding.layoutSaleOff.root.gone()
            return
        }

        // These stay empty if the matching product is absent, which leaves the price part of the
        // text blank.
        var formatMonth = ""
        var formatSixMonth = ""
        // Any later product with the same id overwrites an earlier one. The monthly text comes
        // from a string resource, and the six-month text comes from the product's formatPrice.
        products.forEach { product ->
            when (product.productId) {
                "month_discount.hullo.dating" -> {
                    formatMonth = getString(R.string.txt_sale_off_month_price)
                }

                "half_year_discount.hullo.dating" -> {
                    formatSixMonth = product.formatPrice
                }
            }
        }

        binding.layoutSaleOff.root.visible()
        val headerItemBinding = binding.layoutSaleOff
        val isNew = user.isSubscriberNew
        val spannableText = SpannableStringBuilder()
        // New subscribers see the month wording and price, and everyone else sees the six-month
        // ones.
        spannableText.append(getString(if (isNew) R.string.txt_sale_off_month else R.string.txt_sale_off_six_month))
        spannableText.append(" ")
        // The color and size spans cover only the headline and its space at this point, because
        // the later text is appended after them.
        spannableText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_text_premium)),
            0, spannableText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableText.setSpan(RelativeSizeSpan(1.2f), 0, spannableText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableText.append(getString(R.string.txt_sale_off_only))
        spannableText.append(" ")
        // Records where the price starts so the second color span covers only the price and not
        // the "only" text.
        val priceStart = spannableText.length
        spannableText.append(if (isNew) formatMonth else formatSixMonth)
        spannableText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_text_premium)),
            priceStart, spannableText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableText.setSpan(RelativeSizeSpan(1.2f), 0, spannableText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        headerItemBinding.tvSaleOffDesc.text = spannableText
        headerItemBinding.tvFeatures.setOnClick(ProfileClickListener(this, 12))
        // user is captured here, so the button opens the membership URL of the user present at the
        // time of this redraw.
        headerItemBinding.tvUpgrade.setOnClick { openUrl(user.urlMembershipPremium) }

        saleOffTimer?.cancel()
        // The view model keeps the remaining milliseconds alongside the new timer.
        viewModel.saleOffRemaining = saleOffRemaining
        saleOffTimer = BoostTimer(saleOffRemaining, this)
        saleOffTimer!!.start()
    }

    fun rateApp() {
        // packageName is null when the fragment is detached, in which case the text "null" ends up
        // in both URIs.
        val packageName = activity?.packageName
        val uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // Opens the store as its own document in a separate task, kept out of history.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            openUrl("https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    fun checkVerificationStatus() {
        val user = mainActivity?.user
        // Throws NullPointerException if the main activity or its user is null.
        val verifyStatus = user!!.verifyAccountByHulloStatus
        // Status 0 opens verification and status 1 shows a pending notice; any other value does
        // nothing.
        if (verifyStatus == 0) {
            mainActivity?.showFragment(
                VerifyAccountFragment()
            )
        } else if (verifyStatus == 1) {
            val title = getString(R.string.app_name)
            val message = getString(R.string.your_information_is_being_approved)
            val btnPositive = getString(R.string.cancel)
            showAlertDialog(title, message, btnPositive)
        }

    }

    fun openUrl(url: String) {
        val customTabsBuilder = CustomTabsIntent.Builder().setShowTitle(true)
        val uri = Uri.parse(url)
        val customTabsIntent = customTabsBuilder.build()

        // Asks the package manager which activities accept a browsable VIEW for this URI.
        val openInApp = Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE)
            .setType("text/plain").setData(uri)
        val intentActivities = requireContext().packageManager.queryIntentActivities(
            openInApp, PackageManager.MATCH_DEFAULT_ONLY
        )
        if (intentActivities.isNotEmpty()) {
            // The custom tab is pinned to the first matching activity's package.
            customTabsIntent.intent.setPackage(intentActivities[0].activityInfo.packageName)
            customTabsIntent.launchUrl(requireContext(), uri)
        } else {
            // When no activity matches, a plain VIEW intent is sent instead.
            val intent = Intent(Intent.ACTION_VIEW, uri)
            requireContext().startActivity(intent)
        }
    }

    fun selectItem(position: Int) {
        // Throws if mainActivity or its moodsSource is null, and returns quietly only when the
        // LiveData has no value.
        val moods = mainActivity?.moodsSource!!.value as ArrayList<MoodItem>? ?: return
        val newList = ArrayList<MoodItem>()
        // position must be a valid index into the current list, otherwise this throws
        // IndexOutOfBoundsException.
        val oldValue = moods[position]
        // Every item is unchecked and the chosen one is rechecked; items are reused, but the list
        // is new, so observers receive a new reference.
        moods.forEach {
            it.isChecked = false

            if (it.mood == oldValue.mood) {
                oldValue.isChecked = true
                newList.add(oldValue)
            } else {
                newList.add(it)
            }
        }
        binding.tvMood.text = oldValue.mood.emoji()
        // A mood with an empty emoji falls back to the image view.
        if (binding.tvMood.text == "") {
            binding.imgMood.visibility = View.VISIBLE
            binding.tvMood.visibility = View.GONE
        } else {
            binding.imgMood.visibility = View.GONE
            binding.tvMood.visibility = View.VISIBLE
        }
        binding.tvMoodName.text = getString(oldValue.mood.nameRes())
        (mainActivity?.moodsSource as MutableLiveData<ArrayList<MoodItem>?>?)?.setValue(newList)
    }

    /** A plain notice with one button that closes it. */
    fun showAlertDialog(title: String, message: String, btnPositive: String) {
        // The null listener means the button only dismisses the dialog.
        android.app.AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(btnPositive, null)
            .show()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Forwards to the instance method, with the same index rules.
         */
        fun selectItem(fragment: ProfileFragment, position: Int) = fragment.selectItem(position)

        /**
         * The profile tab for the main screen's pager, with its screen in the arguments; the
         * view model follows the current user itself (CurrentUserHolder), so the user passed here
         * is not kept.
         */
        fun newInstance(screen: ProfileScreen, user: me.melsavex.common.table.User?): ProfileFragment =
            ProfileFragment().apply {
                // The screen is stored under the key "BaseFragmentScreen".
                arguments = Bundle().apply { putParcelable("BaseFragmentScreen", screen) }
            }
    }

}
