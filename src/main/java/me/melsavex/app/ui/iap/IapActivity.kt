/*
 * Builds and runs a purchase screen: onCreate inflates activity_iap, looks up every required child
 * view in a fixed order and, only if all are found, wraps them in a MainScreenBinding before
 * showing the layout, while the first absent view aborts setup with an exception naming it. Once
 * bound, the screen registers observers on the view model's items and processing state, hands the
 * ad frame and shimmer placeholder to ViewUtils, sets click actions and animations on the header,
 * product rows, coin row and price labels, and finally starts a pager task on the activity's
 * lifecycle scope. Numeric, list and string values come lazily from IapLabelProvider, each keyed
 * by a number and computed once on first read. purchaseProduct resolves a product id against the
 * current items before starting the purchase, and openScreen launches this activity with a screen
 * extra. The file-private extension properties at the end give the binding's generic field names
 * the names this screen uses.
 */
package me.melsavex.app.ui.iap

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.d_2
import com.google.android.material.tabs.TabLayout
import androidx.lifecycle.lifecycleScope
import me.melsavex.app.R
import app.call.ObserverAdapter
import app.call.ViewModelLambda
import app.databinding.AdsRowBinding
import app.databinding.LoadingAdsShimmerBinding
import app.databinding.MainScreenBinding
import views.ViewFinder
import app.purchase.IapBillingCallback
import app.purchase.IapClickListener
import app.purchase.IapLabelProvider
import app.purchase.IapPagerCoroutine
import app.purchase.PurchaseLaunchJob
import app.purchase.PurchaseViewModel
import app.subscription.SubscriptionPagerAdapter
import ui.base.BaseActivity
import ui.base.BaseViewModel
import app.ui.helpers.ViewUtils

class IapActivity : BaseActivity() {
    /**
     * Converts the lazily read label to Int on every read, truncating any fraction, so a label of
     * 250.9 yields 250; the two price labels in onCreate receive this value as their animateIn
     * argument.
     */
    val fadeDuration: Int get() = fadeDurationLabel.toInt()
    /**
     * Computed once, on first read, from provider key 4; the cast fails with ClassCastException if
     * the provider returns anything other than a Number.
     */
    private val fadeDurationLabel: Number by lazy { IapLabelProvider(this, 4)() as Number }
    /** The terms line (accept_rules with both link texts); read as a Lazy by the pager coroutine. */
    val productIds: Lazy<String> = lazy { IapLabelProvider(this, 0)() as String }
    /**
     * Assigned only in onCreate, and only after every required view was found; reading it earlier,
     * or after an onCreate that threw, raises UninitializedPropertyAccessException.
     */
    lateinit var binding: MainScreenBinding
    /**
     * Read with toInt() as the second animateIn argument for the coin row and both product rows,
     * and nowhere else in this file.
     */
    private val slideDurationLabel: Number by lazy { IapLabelProvider(this, 2)() as Number }
    /**
     * Read with toFloat() as the first animateIn argument for the same three rows, so a label of
     * 12 is passed as 12.0f.
     */
    private val fadeOutDurationLabel: Number by lazy { IapLabelProvider(this, 3)() as Number }
    /**
     * Created on first read through ViewModelLambda and cached; LazyThreadSafetyMode.NONE adds no
     * locking, so concurrent first reads from several threads are not guarded. Both onCreate and
     * purchaseProduct read it.
     */
    val viewModel: PurchaseViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelLambda(this, 7)() as PurchaseViewModel
    }

    /**
     * Set in onCreate right after setContentView, from this activity's fragment manager, its
     * lifecycle and tabTitles; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: SubscriptionPagerAdapter
    /** The link texts of the terms line; read as Lazy values by the label provider and pager coroutine. */
    val privacyPolicy: Lazy<String> = lazy { IapLabelProvider(this, 5)() as String }
    /**
     * Held as a Lazy like privacyPolicy, so the string is produced only when a reader asks for its
     * value; the String cast fails if the provider returns another type.
     */
    val termOfUse: Lazy<String> = lazy { IapLabelProvider(this, 6)() as String }
    /**
     * The element type is left open here; onCreate casts the list to List<BaseViewModel> without
     * checking its elements, so a wrong element type only surfaces where an element is read.
     */
    private val tabTitles: List<*> by lazy { IapLabelProvider(this, 1)() as List<*> }

    /**
     * Does nothing when the item list has no value yet or when no item carries the given id;
     * otherwise the matching item is handed to PurchaseLaunchJob together with this activity.
     */
    fun purchaseProduct(productId: String) {
        // firstOrNull takes the earliest match, so with duplicate ids only the first entry is
        // used: for items [A with id "coins_100", B with id "coins_100"] and id "coins_100", A
        // goes to PurchaseLaunchJob. The Elvis return covers both a null list and no match.
        val selectedItem = viewModel.items.value?.firstOrNull { it.productId == productId } ?: return
        // Starts the purchase flow for the selected product in the view model's scope
        d_2.N(d_2.D(viewModel), null, PurchaseLaunchJob(viewModel, selectedItem, this, null), 3)
    }

    companion object {
        const val dispatchIds = 0

        /** Opens the coin store. */
        fun openScreen(context: android.content.Context, screen: app.purchase.IapScreen) {
            // The intent names IapActivity directly, and the screen extra is added before
            // startActivity because the extras are fixed once the intent is sent.
            val intent = android.content.Intent(context, IapActivity::class.java)
            app.intents.putScreenExtra(intent, screen)
            context.startActivity(intent)
        }
    }

    /**
     * Setup is all-or-nothing: every required view is looked up before anything is shown, the
     * binding and content view are set only when all are found, and observers, ads, click actions,
     * animations and the pager task follow after that; otherwise the method ends by throwing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attachToRoot false, so the root comes back detached and is
        // attached only by setContentView further down; all child lookups run on this detached
        // tree.
        val rootView = layoutInflater.inflate(R.layout.activity_iap, null, false)
        // missingId always holds the id of the lookup in progress, so whichever lookup returns
        // null leaves its own id for the exception message; it starts with the first id so that a
        // missing flAdsNative is reported too.
        var missingId = R.id.flAdsNative
        // Each lookup casts with as T?, so a missing view becomes null and leads to the throw,
        // while a view of the wrong class throws ClassCastException right here instead.
        val flAdsNative = ViewFinder.findChildViewById(R.id.flAdsNative, rootView) as FrameLayout?
        if (flAdsNative != null) {
            missingId = R.id.header_layout
            val headerView = ViewFinder.findChildViewById(R.id.header_layout, rootView)
            if (headerView != null) {
                // The header is an included layout wrapped in its own AdsRowBinding; the back
                // image and title used later are read through this nested binding.
                val header_layout = AdsRowBinding.bind(headerView)
                missingId = R.id.img_coin
                val imgCoin = ViewFinder.findChildViewById(R.id.img_coin, rootView) as ImageView?
                if (imgCoin != null) {
                    missingId = R.id.img_product_first
                    val imgProductFirst = ViewFinder.findChildViewById(R.id.img_product_first, rootView) as ImageView?
                    if (imgProductFirst != null) {
                        missingId = R.id.img_product_second
                        val imgProductSecond = ViewFinder.findChildViewById(R.id.img_product_second, rootView) as ImageView?
                        if (imgProductSecond != null) {
                            missingId = R.id.ll_product_first
                            val llProductFirst = ViewFinder.findChildViewById(R.id.ll_product_first, rootView) as LinearLayout?
                            if (llProductFirst != null) {
                                missingId = R.id.ll_product_second
                                val llProductSecond = ViewFinder.findChildViewById(R.id.ll_product_second, rootView) as LinearLayout?
                                if (llProductSecond != null) {
                                    missingId = R.id.rl_coin
                                    val rlCoin = ViewFinder.findChildViewById(R.id.rl_coin, rootView) as RelativeLayout?
                                    if (rlCoin != null) {
                                        missingId = R.id.shimmerNativeAds
                                        // Left uncast: the shimmer view is only passed to
                                        // LoadingAdsShimmerBinding.bind, which wraps it in a
                                        // nested binding as was done for the header.
                                        val shimmerNativeAds = ViewFinder.findChildViewById(R.id.shimmerNativeAds, rootView)
                                        if (shimmerNativeAds != null) {
                                            val shimmerNativeAds1 = LoadingAdsShimmerBinding.bind(shimmerNativeAds)
                                            missingId = R.id.tab_layout
                                            val tabLayout = ViewFinder.findChildViewById(R.id.tab_layout, rootView) as TabLayout?
                                            if (tabLayout != null) {
                                                missingId = R.id.tv_accept_policy
                                                val tvAcceptPolicy = ViewFinder.findChildViewById(R.id.tv_accept_policy, rootView) as TextView?
                                                if (tvAcceptPolicy != null) {
                                                    missingId = R.id.tv_coin_desc
                                                    val tvCoinDesc = ViewFinder.findChildViewById(R.id.tv_coin_desc, rootView) as TextView?
                                                    if (tvCoinDesc != null) {
                                                        missingId = R.id.tv_coin_title
                                                        val tvCoinTitle = ViewFinder.findChildViewById(R.id.tv_coin_title, rootView) as TextView?
                                                        if (tvCoinTitle != null) {
                                                            missingId = R.id.tv_product_first_price
                                                            val tvProductFirstPrice =
                                                                ViewFinder.findChildViewById(R.id.tv_product_first_price, rootView) as TextView?
                                                            if (tvProductFirstPrice != null) {
                                                                missingId = R.id.tv_product_first_title
                                                                val tvProductFirstTitle =
                                                                    ViewFinder.findChildViewById(R.id.tv_product_first_title, rootView) as TextView?
                                                                if (tvProductFirstTitle != null) {
                                                                    missingId = R.id.tv_product_second_price
                                                                    val tvProductSecondPrice =
                                                                        ViewFinder.findChildViewById(R.id.tv_product_second_price, rootView) as TextView?
                                                                    if (tvProductSecondPrice != null) {
                                                                        missingId = R.id.tv_product_second_title
                                                                        val tvProductSecondTitle =
                                                                            ViewFinder.findChildViewById(R.id.tv_product_second_title, rootView) as TextView?
                                                                        if (tvProductSecondTitle != null) {
                                                                            missingId = R.id.vp
                                                                            // The pager is the last of eighteen lookups;
                                                                            // reaching the block below means every one of them
                                                                            // succeeded.
                                                                            val vp = ViewFinder.findChildViewById(R.id.vp, rootView) as ViewPager2?
                                                                            if (vp != null) {
                                                                                // Arguments are positional, with the root first; the
                                                                                // root cast throws ClassCastException if the top
                                                                                // view of activity_iap is not a LinearLayout.
                                                                                binding = MainScreenBinding(
                                                                                    rootView as LinearLayout,
                                                                                    flAdsNative,
                                                                                    header_layout,
                                                                                    imgCoin,
                                                                                    imgProductFirst,
                                                                                    imgProductSecond,
                                                                                    llProductFirst,
                                                                                    llProductSecond,
                                                                                    rlCoin,
                                                                                    shimmerNativeAds1,
                                                                                    tabLayout,
                                                                                    tvAcceptPolicy,
                                                                                    tvCoinDesc,
                                                                                    tvCoinTitle,
                                                                                    tvProductFirstPrice,
                                                                                    tvProductFirstTitle,
                                                                                    tvProductSecondPrice,
                                                                                    tvProductSecondTitle,
                                                                                    vp,
                                                                                )
                                                                                // Shown only after the binding exists, so a layout
                                                                                // missing any view throws before anything reaches
                                                                                // the screen.
                                                                                setContentView(rootView)

                                                                                // The unchecked cast of tabTitles happens here; the
                                                                                // fragment manager and lifecycle passed in both
                                                                                // belong to this activity.
                                                                                pagerAdapter = SubscriptionPagerAdapter(
                                                                                    supportFragmentManager,
                                                                                    lifecycle,
                                                                                    @Suppress("UNCHECKED_CAST") (tabTitles as List<BaseViewModel>)
                                                                                )

                                                                                // With this activity as owner, delivery is tied to
                                                                                // its lifecycle; changes to items, the same list
                                                                                // purchaseProduct searches, go to IapBillingCallback
                                                                                // with key 0.
                                                                                viewModel.items.observe(this,
                                                                                    ObserverAdapter(
                                                                                        4,
                                                                                        IapBillingCallback(this, 0)
                                                                                    )
                                                                                )
                                                                                // Changes to processing go to a separate
                                                                                // IapBillingCallback with key 1; both observers are
                                                                                // registered before any click action is set.
                                                                                viewModel.processing.observe(this,
                                                                                    ObserverAdapter(
                                                                                        4,
                                                                                        IapBillingCallback(this, 1)
                                                                                    )
                                                                                )

                                                                                // The ad frame and the shimmer container from the
                                                                                // nested loading binding are passed together, along
                                                                                // with two ad unit identifiers and this activity.
                                                                                ViewUtils.loadNativeAds(
                                                                                    "ca-app-pub-0000000000000000/0000000001",
                                                                                    "ca-app-pub-0000000000000000/0000000002",
                                                                                    d_2.k0,
                                                                                    d_2.j0,
                                                                                    binding.flAdsNative,
                                                                                    binding.shimmerNativeAds.shimmerContainerNative,
                                                                                    this,
                                                                                    false,
                                                                                )

                                                                                // Each IapClickListener receives this activity and
                                                                                // its own key: 0 for the back image here, 1 and 2
                                                                                // for the product rows, 3 for the coin row.
                                                                                ViewUtils.setClickAction(
                                                                                    binding.headerLayout.imgBack,
                                                                                    IapClickListener(this, 0)
                                                                                )
                                                                                // Read from a string resource after setContentView,
                                                                                // so the title follows the current configuration's
                                                                                // locale.
                                                                                binding.headerLayout.titleText.text =
                                                                                    getString(R.string.get_coins_header)
                                                                                ViewUtils.setClickAction(
                                                                                    binding.llProductFirst,
                                                                                    IapClickListener(this, 1)
                                                                                )
                                                                                ViewUtils.setClickAction(
                                                                                    binding.llProductSecond,
                                                                                    IapClickListener(this, 2)
                                                                                )

                                                                                // The coin row and both product rows share the same
                                                                                // corner radius and card colour; the price labels use
                                                                                // a radius of 100 and the primary colour instead.
                                                                                ViewUtils.animateIn(
                                                                                    binding.rlCoin,
                                                                                    fadeOutDurationLabel.toFloat(),
                                                                                    slideDurationLabel.toInt()
                                                                                )
                                                                                ViewUtils.animateIn(
                                                                                    binding.llProductFirst,
                                                                                    fadeOutDurationLabel.toFloat(),
                                                                                    slideDurationLabel.toInt()
                                                                                )
                                                                                ViewUtils.animateIn(
                                                                                    binding.llProductSecond,
                                                                                    fadeOutDurationLabel.toFloat(),
                                                                                    slideDurationLabel.toInt()
                                                                                )
                                                                                // The price labels pass the fixed 100f and
                                                                                // fadeDuration, whereas the three rows above pass
                                                                                // the two label-provided values converted to Float
                                                                                // and Int.
                                                                                ViewUtils.animateIn(
                                                                                    binding.tvProductFirstPrice,
                                                                                    100f,
                                                                                    fadeDuration
                                                                                )
                                                                                ViewUtils.animateIn(
                                                                                    binding.tvProductSecondPrice,
                                                                                    100f,
                                                                                    fadeDuration
                                                                                )

                                                                                // Swipes are switched off, so the pager changes page
                                                                                // only when code sets its current item, never by a
                                                                                // user drag.
                                                                                binding.vp.isUserInputEnabled = false

                                                                                // The coin row, already animated above, also gets a
                                                                                // click action, with key 3.
                                                                                ViewUtils.setClickAction(
                                                                                    binding.rlCoin,
                                                                                    IapClickListener(this, 3)
                                                                                )

                                                                                // Started last, so binding and pagerAdapter, both
                                                                                // public on the activity passed to
                                                                                // IapPagerCoroutine, are already assigned;
                                                                                // lifecycleScope ties the work to this activity's
                                                                                // lifecycle.
                                                                                d_2.N(
                                                                                    lifecycleScope,
                                                                                    null,
                                                                                    { IapPagerCoroutine(this@IapActivity) },
                                                                                    3
                                                                                )
                                                                                // Success exits here; control reaches the throw
                                                                                // below only when one of the lookups returned null.
                                                                                return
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry form, so a missing tv_coin_desc
        // yields "Missing required view with ID: <package>:id/tv_coin_desc" and the activity fails
        // rather than showing a partial screen.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(missingId)))
    }

    /** The colour of the terms line's links (IapSpan). */
    fun linkColor(): Int = getColor(R.color.primary)
}

// The views of activity_iap under the names this screen reads them by, in the fields that the
// binding's first constructor filled.
private val MainScreenBinding.flAdsNative get() = contentFrame as FrameLayout
/**
 * Each of these properties has a getter and no backing field, so its cast runs on every read; a
 * loadingAds value of another type throws ClassCastException at the read, not when the binding is
 * built.
 */
private val MainScreenBinding.shimmerNativeAds get() = loadingAds as LoadingAdsShimmerBinding
/**
 * A plain alias with no cast, so shimmerView keeps its declared type when passed to loadNativeAds.
 */
private val LoadingAdsShimmerBinding.shimmerContainerNative get() = shimmerView
/**
 * Gives the nested header binding that imgBack and titleText below read through.
 */
private val MainScreenBinding.headerLayout get() = header as AdsRowBinding
/**
 * firstView and secondView are cast to ImageView and TextView on each read, matching their use as
 * back button and title text in onCreate.
 */
private val AdsRowBinding.imgBack get() = firstView as ImageView
private val AdsRowBinding.titleText get() = secondView as TextView
/**
 * Unlike llProductSecond, no cast here, so the result keeps bottomBar's declared type, which must
 * suit both setClickAction and animateIn in onCreate.
 */
private val MainScreenBinding.llProductFirst get() = bottomBar
private val MainScreenBinding.llProductSecond get() = panelGroup as LinearLayout
/**
 * Used for both the coin row animation and its click action; each use reads overlay again.
 */
private val MainScreenBinding.rlCoin get() = overlay
/**
 * The two price labels map to dividerTop and separatorOne, and both are passed to animateIn in
 * onCreate.
 */
private val MainScreenBinding.tvProductFirstPrice get() = dividerTop
private val MainScreenBinding.tvProductSecondPrice get() = separatorOne
/**
 * Read by onCreate to switch off swiping; being file-private extensions, all of these names are
 * visible only inside this file.
 */
private val MainScreenBinding.vp get() = pager as ViewPager2
