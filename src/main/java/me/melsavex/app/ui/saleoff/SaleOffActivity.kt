/*
 * Shows a timed sale-off offer. onCreate inflates the layout, checks the outer views and then the
 * views inside the nested layout_sale_off block, builds a LayoutSaleOffBinding for the block and a
 * ContentBinding around it, and calls setupContent. setupContent starts a countdown from the
 * screen's remaining time or a fresh default, observes the view model's products, user and
 * purchase events, styles the views and attaches click listeners. bindSaleOffState waits until
 * both user and products are known, then closes the screen for premium users or fills the offer
 * texts and picks the product the continue button buys. The countdown is cancelled for premium
 * users and in onDestroy.
 */
package me.melsavex.app.ui.saleoff

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import ui.base.BaseActivity
import androidx.core.content.ContextCompat as ColorCompat
import app.databinding.ContentBinding
import databinding.LayoutSaleOffBinding
import app.util.hide
import app.util.setOnClick
import extensions.setShape
import app.util.show
import me.melsavex.app.R
import me.melsavex.common.table.isPremium
import me.melsavex.common.table.isSubscriberNew
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.saleoff.SaleOffScreen
import app.saleoff.SaleOffViewModel
import app.saleoff.SaleOffClickListener
import app.saleoff.SaleOffLazyFactory
import app.saleoff.SaleOffResultHandler
import app.main.listeners.BoostTimer
import app.subscription.ActivityTracker
import views.ViewFinder
import java.util.Calendar
import java.util.Locale

class SaleOffActivity : BaseActivity() {
    val viewModel: SaleOffViewModel by viewModel()
    lateinit var binding: ContentBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_sale_off, null, false)
        // Tracks the outer view being looked up, while missingChildId tracks views inside
        // layout_sale_off, so each exception names the ID that was actually missing and resolves
        // it against the matching view's resources.
        var missingId = R.id.fl_premium
        // Labeled so that return@lookup can leave just this block; run is inline, so the bare
        // return further down leaves onCreate itself.
        run lookup@{
            val flPremium = ViewFinder.findChildViewById(R.id.fl_premium, view) as FrameLayout?
            if (flPremium != null) {
                missingId = R.id.img_close
                val imgClose = ViewFinder.findChildViewById(R.id.img_close, view) as ImageView?
                if (imgClose != null) {
                    missingId = R.id.img_logo
                    val imgLogo = ViewFinder.findChildViewById(R.id.img_logo, view) as ImageView?
                    if (imgLogo != null) {
                        missingId = R.id.layout_sale_off
                        val saleOffView = ViewFinder.findChildViewById(R.id.layout_sale_off, view)
                        if (saleOffView != null) {
                            var missingChildId = R.id.barrier
                            val barrier = ViewFinder.findChildViewById(R.id.barrier, saleOffView) as Barrier?
                            if (barrier != null) {
                                missingChildId = R.id.fl_main
                                val flMain = ViewFinder.findChildViewById(R.id.fl_main, saleOffView) as FrameLayout?
                                if (flMain != null) {
                                    missingChildId = R.id.ll_main
                                    val llMain = ViewFinder.findChildViewById(R.id.ll_main, saleOffView) as LinearLayout?
                                    if (llMain != null) {
                                        missingChildId = R.id.progress
                                        val progress = ViewFinder.findChildViewById(R.id.progress, saleOffView) as ProgressBar?
                                        if (progress != null) {
                                            missingChildId = R.id.tv_continue
                                            val tvContinue = ViewFinder.findChildViewById(R.id.tv_continue, saleOffView) as TextView?
                                            if (tvContinue != null) {
                                                missingChildId = R.id.tv_discount
                                                val tvDiscount = ViewFinder.findChildViewById(R.id.tv_discount, saleOffView) as TextView?
                                                if (tvDiscount != null) {
                                                    missingChildId = R.id.tv_end_in
                                                    val tvEndIn = ViewFinder.findChildViewById(R.id.tv_end_in, saleOffView) as TextView?
                                                    if (tvEndIn != null) {
                                                        missingChildId = R.id.tv_expire
                                                        val tvExpire = ViewFinder.findChildViewById(R.id.tv_expire, saleOffView) as TextView?
                                                        if (tvExpire != null) {
                                                            missingChildId = R.id.tv_extend
                                                            val tvExtend = ViewFinder.findChildViewById(R.id.tv_extend, saleOffView) as TextView?
                                                            if (tvExtend != null) {
                                                                missingChildId = R.id.tv_normal
                                                                val tvNormal = ViewFinder.findChildViewById(R.id.tv_normal, saleOffView) as TextView?
                                                                if (tvNormal != null) {
                                                                    missingChildId = R.id.tv_renewal_desc
                                                                    val tvRenewalDesc = ViewFinder.findChildViewById(R.id.tv_renewal_desc, saleOffView) as TextView?
                                                                    if (tvRenewalDesc != null) {
                                                                        missingChildId = R.id.tv_title
                                                                        val tvTitle = ViewFinder.findChildViewById(R.id.tv_title, saleOffView) as TextView?
                                                                        if (tvTitle != null) {
                                                                            // Built once every nested view is found and before
                                                                            // the last two outer lookups, because ContentBinding
                                                                            // takes it as an argument.
                                                                            val saleOffBinding = LayoutSaleOffBinding(
                                                                                saleOffView as ConstraintLayout, barrier, flMain, llMain,
                                                                                progress, tvContinue, tvDiscount, tvEndIn, tvExpire,
                                                                                tvExtend, tvNormal, tvRenewalDesc, tvTitle
                                                                            )
                                                                            missingId = R.id.ll_content
                                                                            val llContent = ViewFinder.findChildViewById(R.id.ll_content, view) as LinearLayout?
                                                                            if (llContent != null) {
                                                                                missingId = R.id.tv_premium
                                                                                val tvPremium = ViewFinder.findChildViewById(R.id.tv_premium, view) as TextView?
                                                                                if (tvPremium != null) {
                                                                                    val scrollView = view as ScrollView
                                                                                    binding = ContentBinding(
                                                                                        scrollView, flPremium, imgClose, imgLogo,
                                                                                        saleOffBinding, llContent, tvPremium, 0
                                                                                    )
                                                                                    // setupContent reads binding, so it has to run after
                                                                                    // the assignment above.
                                                                                    setupContent(scrollView)
                                                                                    // Non-local return out of onCreate; this is the only
                                                                                    // path that skips both throws.
                                                                                    return
                                                                                }
                                                                            }
                                                                            // Reached when ll_content or tv_premium is missing:
                                                                            // it leaves the run block, and the throw after it
                                                                            // reports missingId, which by then names that view.
                                                                            return@lookup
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
                            // Reached when a nested lookup fails; missingChildId holds that view,
                            // for example tv_discount when every view up to tv_continue was found.
                            throw NullPointerException(
                                "Missing required view with ID: " + saleOffView.resources.getResourceName(missingChildId)
                            )
                        }
                    }
                }
            }
        }
        // Reached when fl_premium, img_close, img_logo or layout_sale_off is missing, or by way of
        // return@lookup.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun setupContent(root: View) {
        setContentView(root)
        // Cancels any timer still held before a new one replaces it, so this activity never runs
        // two countdowns at once.
        countDownTimer?.cancel()
        // Without a remaining time from the screen, start a new one-hour offer
        val timeRemaining = (screen as SaleOffScreen?)?.millisRemainingTime ?: run {
            // Taken when screen is null or has no remaining time; dismiss gets the current time in
            // milliseconds and an empty callback. A non-null screen of another type makes the cast
            // above throw instead.
            viewModel.dismiss(Calendar.getInstance().timeInMillis) {}
            viewModel.refresh(true)
            3600000L
        }
        countDownTimer = BoostTimer(timeRemaining, this)
        countDownTimer?.start()
        // Each observer gets its own SaleOffResultHandler, told apart only by the integer code 0,
        // 1 or 2.
        viewModel.products.observe(this, SaleOffResultHandler(this, 0))
        viewModel.user.observe(this, SaleOffResultHandler(this, 1))
        // A verified purchase of the offer closes the screen with RESULT_OK.
        viewModel.purchaseEvent.observe(this, SaleOffResultHandler(this, 2))
        (binding.imgClose as ImageView).setOnClick(SaleOffClickListener(this, 0))
        (binding.imgClose as ImageView).setShape(100f, Color.parseColor("#0F000000"), 0)
        // The nested sale-off binding is stored in ContentBinding as refreshLayout and cast back
        // here and in bindSaleOffState; the views styled below use cornerRadius, which is half the
        // screen width.
        val saleOff = binding.refreshLayout as LayoutSaleOffBinding
        (saleOff.flMain as FrameLayout).setShape(cornerRadius, ColorCompat.getColor(this, R.color.color_bg_sale_off_main))
        (saleOff.tvExpire as TextView).setShape(cornerRadius, ColorCompat.getColor(this, R.color.color_bg_sale_off_expire))
        (saleOff.tvContinue as TextView).setShape(100f, ColorCompat.getColor(this, R.color.color_bg_sale_off_continue))
        // Buys the selected offer; nothing happens while none is selected.
        (saleOff.tvContinue as TextView).setOnClick(SaleOffClickListener(this, 1))
        trackVisibleLayout()
    }

    /**
     * Computed once on first use, for example 540f on a 1080-pixel-wide display; it is not
     * recalculated if the width later changes.
     */
    private val cornerRadius by lazy { resources.displayMetrics.widthPixels / 2f }
    fun bindSaleOffState() {
        // A call made while either the user or the product list is still null does nothing.
        val user = viewModel.user.value ?: return
        val products = viewModel.products.value ?: return
        // A premium user never sees the offer: the countdown is stopped and the activity finishes.
        if (user.isPremium()) {
            countDownTimer?.cancel()
            finish()
        } else {
            // Each price starts empty, so a product absent from the list shows as an empty string
            // in the texts that use it.
            var monthPrice = ""
            var monthPriceBeforeDiscount = ""
            var halfYearPrice = ""
            var halfYearPriceBeforeDiscount = ""
            // Product IDs other than the four below are ignored; if an ID appears twice, the last
            // entry's price is kept.
            products.forEach {
                when (it.productId) {
                    "month.hullo.dating" -> {
                        monthPrice = it.formatPrice
                    }
                    "half_year_discount.hullo.dating" -> {
                        halfYearPriceBeforeDiscount = it.formatPrice
                    }
                    "half_year.hullo.dating" -> {
                        halfYearPrice = it.formatPrice
                    }
                    "month_discount.hullo.dating" -> {
                        // For this ID the text comes from a string resource, not from the
                        // product's formatPrice.
                        monthPriceBeforeDiscount = getString(R.string.txt_sale_off_month_price)
                    }
                }
            }
            // The progress bar is replaced by the offer content only after both the user and the
            // products are known.
            val saleOff = binding.refreshLayout as LayoutSaleOffBinding
            (saleOff.progress as ProgressBar).hide()
            (saleOff.llMain as LinearLayout).show()
            // A new subscriber is offered the discounted monthly product; everyone else gets the
            // discounted half-year one.
            if (user.isSubscriberNew()) {
                // The ID stored here is the one the continue button acts on. The title resource is
                // formatted with the period name and then parsed as HTML, so markup in the
                // resource styles the text; the second description lower-cases the period with
                // Locale.ROOT, so a monthPrice of "$4.99" and a period name "Month" give
                // "$4.99/month".
                viewModel.selectedProductId = "month_discount.hullo.dating"
                (saleOff.tvTitle as TextView).text = Html.fromHtml(
                    getString(R.string.txt_sale_off_main_title, getString(R.string.txt_sale_off_month)),
                    Html.FROM_HTML_MODE_LEGACY
                )
                (saleOff.tvDesc as TextView).text = getString(
                    R.string.txt_sale_off_main_desc, getString(R.string.txt_sale_off_month).lowercase(Locale.ROOT),
                    monthPriceBeforeDiscount
                )
                (saleOff.tvDescSecond as TextView).text = getString(
                    R.string.txt_sale_off_main_desc_second,
                    "$monthPrice/${getString(R.string.txt_sale_off_month).lowercase(Locale.ROOT)}"
                )
                (saleOff.tvRenewal as TextView).text = getString(R.string.txt_sale_off_main_renewal, monthPrice)
                (saleOff.tvRenewalDesc as TextView).text = getString(R.string.txt_sale_off_main_renewal_desc, monthPrice)
            } else {
                // Same texts as the branch above, but built from the six-month period name and the
                // half-year prices.
                viewModel.selectedProductId = "half_year_discount.hullo.dating"
                (saleOff.tvTitle as TextView).text = Html.fromHtml(
                    getString(R.string.txt_sale_off_main_title, getString(R.string.txt_sale_off_six_month)),
                    Html.FROM_HTML_MODE_LEGACY
                )
                (saleOff.tvDesc as TextView).text = getString(
                    R.string.txt_sale_off_main_desc, getString(R.string.txt_sale_off_six_month).lowercase(Locale.ROOT),
                    halfYearPriceBeforeDiscount
                )
                (saleOff.tvDescSecond as TextView).text = getString(
                    R.string.txt_sale_off_main_desc_second,
                    "$halfYearPrice/${getString(R.string.txt_sale_off_six_month).lowercase(Locale.ROOT)}"
                )
                (saleOff.tvRenewal as TextView).text = getString(R.string.txt_sale_off_main_renewal, halfYearPrice)
                (saleOff.tvRenewalDesc as TextView).text = getString(R.string.txt_sale_off_main_renewal_desc, halfYearPrice)
            }
        }
    }

    /**
     * The factory runs once, on the first trackVisibleLayout call, and its result is cast to
     * ActivityTracker; a result of another type throws ClassCastException there.
     */
    private val adapterLazy by lazy { SaleOffLazyFactory(this, 0)() as ActivityTracker }
    private fun trackVisibleLayout() {
        adapterLazy.track(binding.llContent as LinearLayout)
    }

    /**
     * Null until setupContent creates it, which the safe calls in bindSaleOffState and onDestroy
     * allow for.
     */
    var countDownTimer: BoostTimer? = null
    override fun onDestroy() {
        // Stops the timer before teardown, since it was given this activity and would otherwise
        // keep running after the activity ends.
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
