/*
 * Builds the invite screen. onCreate inflates the binding, loads a native ad into the content
 * frame with a shimmer placeholder, and wires clicks on the back image, the next image, the
 * subtitle and the root layout. Three of these use an InviteClickListener created with 0, 1 or 2,
 * and the subtitle uses a DispatchClickListener given the binding. The view model's result is then
 * observed with this activity as lifecycle owner. newIntent gives callers the intent that launches
 * the screen.
 */
package me.melsavex.app.ui.invite

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import ui.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.clicks.DispatchClickListener
import com.bumptech.glide.d_2
import app.databinding.LoadingAdsShimmerBinding
import databinding.ActivityInviteBinding
import android.content.Context
import android.content.Intent
import me.InviteClickListener
import me.UseCaseViewModel
import callbacks.ClickAction
import app.ui.helpers.ViewUtils

class InviteActivity : BaseActivity() {

    // Resolved through Koin for this activity.
    val viewModel: UseCaseViewModel by viewModel()

    /**
     * Assigned in onCreate; reading it earlier throws. It is public, and the binding is handed to
     * the click and observer objects.
     */
    lateinit var binding: ActivityInviteBinding

    companion object InviteCompanion {
        /** The intent that opens the invite screen. */
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, InviteActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated before setContentView and before any view lookup, because every later step
        // reads views from this binding.
        binding = ActivityInviteBinding.inflate(layoutInflater)

        /*
        *   Call Functions
        * */
        setContentView(binding.root)
        // The ad call receives both the frame that hosts the ad and the shimmer view shown as its
        // placeholder.
        ViewUtils.loadNativeAd(
            "",
            "",
            d_2.o0,
            d_2.n0,
            binding.contentFrame as FrameLayout,
            binding.bannerShimmerFrameLayout.shimmerView,
            this@InviteActivity,
            false)
        /*
        *   Handling Click Here
        * */
        ViewUtils.setOnClick(binding.backImage, InviteClickListener(this@InviteActivity, 0))
        ViewUtils.setOnClick(binding.nextImage as ImageView, InviteClickListener(this@InviteActivity, 1))
        ViewUtils.setOnClick(binding.subtitleText, DispatchClickListener(6, binding, this@InviteActivity))
        ViewUtils.setOnClick(binding.rootLayout, InviteClickListener(this@InviteActivity, 2))
        /*
        *   View Model Observation Here
        * */
        viewModel.result.observe(this, ClickAction(
            14, binding, this
        ))
    }
}
