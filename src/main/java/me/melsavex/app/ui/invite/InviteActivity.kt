package me.melsavex.app.ui.invite

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import ui.base.BaseActivity
import app.call.ViewModelLambda
import app.clicks.DispatchClickListener
import com.bumptech.glide.d_2
import app.databinding.LoadingAdsShimmerBinding
import app.databinding.MainLayoutBinding
import me.InviteClickListener
import me.UseCaseViewModel
import navigation.ClickAction
import app.ui.helpers.ViewUtils

class InviteActivity : BaseActivity() {

    private val viewModel: UseCaseViewModel by lazy(
        LazyThreadSafetyMode.NONE, ViewModelLambda(this, 5)
    )

    private lateinit var binding: MainLayoutBinding

    companion object InviteCompanion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainLayoutBinding.inflate(layoutInflater)

        /*
        *   Call Functions
        * */
        setContentView(binding.root)
        ViewUtils.loadNativeAd(
            "",
            "",
            d_2.o0,
            d_2.n0,
            binding.contentFrame as FrameLayout,
            (binding.bannerShimmerFrameLayout as LoadingAdsShimmerBinding).shimmerView,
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
