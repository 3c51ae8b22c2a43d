/*
 * Shows a user's photo, name and age on a two-step verification screen that also holds a native ad
 * slot. onCreateView inflates the layout, looks up every required view, throws if one is missing
 * and builds the binding. onViewCreated then loads ads, resets both steps to the first, fills in
 * the avatar and name, and attaches VerifyClickListener to four views with codes 0 to 3. The user
 * is stored in the fragment arguments, and onUserSelected holds the callback that the camera flow
 * ends in. newInstance sets both, and binding must exist before either step setter runs.
 */
package app.verify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.chat.KoinModuleLambda
import app.databinding.ChatListBinding
import app.databinding.LoadingAdsShimmerBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.d_2
import com.google.android.material.imageview.ShapeableImageView
import me.melsavex.app.R
import me.melsavex.common.table.User
import util.HashUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import ui.base.BaseFragment
import ui.base.BaseViewModel
import app.ui.helpers.ViewUtils
import views.ViewFinder

class VerifyUserFragment : BaseFragment<BaseViewModel>() {

    /**
     * Reading binding before onCreateView assigns it throws UninitializedPropertyAccessException.
     * The step setters and onViewCreated all depend on it.
     */
    lateinit var binding: ChatListBinding
    /** Kept in the arguments, so a fragment the system recreates (after a rotation) still has it. */
    var user: User?
        get() = arguments?.getParcelable("user")
        set(value) { arguments = (arguments ?: Bundle()).apply { putParcelable("user", value) } }
    /**
     * Unlike user, this is a plain field that starts as KoinModuleLambda.Slot21. A fragment the
     * system recreates gets that default again until something replaces it.
     */
    @JvmField
    var onUserSelected: (user: User) -> Unit = KoinModuleLambda.Slot21

    /**
     * True shows shareImage and hides iconImage, and false reverses both, so the two views always
     * switch as a pair.
     */
    fun setLogoStep(second: Boolean) {
        if (second) {
            ViewUtils.setVisible(binding.iconImage, false)
            ViewUtils.setVisible(binding.shareImage, true)
        } else {
            ViewUtils.setVisible(binding.iconImage, true)
            ViewUtils.setVisible(binding.shareImage, false)
        }
    }

    /**
     * True shows footerView and hides contentView, and false reverses both. VerifyClickListener
     * code 1 calls this together with setLogoStep.
     */
    fun setLayoutStep(second: Boolean) {
        if (second) {
            ViewUtils.setVisible(binding.contentView, false)
            ViewUtils.setVisible(binding.footerView, true)
        } else {
            ViewUtils.setVisible(binding.contentView, true)
            ViewUtils.setVisible(binding.footerView, false)
        }
    }

    /**
     * Builds the binding by hand. Each required view is looked up by ID in the inflated tree, so
     * any lookup can return null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_verify_user, container, false)

        val flAdsNative: FrameLayout? = ViewFinder.findChildViewById(R.id.flAdsNative, view) as FrameLayout?
        val imgAva: ShapeableImageView? = ViewFinder.findChildViewById(R.id.img_ava, view) as ShapeableImageView?
        val imgClose: ImageView? = ViewFinder.findChildViewById(R.id.img_close, view) as ImageView?
        val imgLogoStep1: ImageView? = ViewFinder.findChildViewById(R.id.img_logo_step_1, view) as ImageView?
        val imgLogoStep2: ImageView? = ViewFinder.findChildViewById(R.id.img_logo_step_2, view) as ImageView?
        val imgVeryHulo: ImageView? = ViewFinder.findChildViewById(R.id.img_very_hulo, view) as ImageView?
        val layoutAva: FrameLayout? = ViewFinder.findChildViewById(R.id.layout_ava, view) as FrameLayout?
        val layoutNationalIdCard: LinearLayout? = ViewFinder.findChildViewById(R.id.layout_national_id_card, view) as LinearLayout?
        val layoutPassport: LinearLayout? = ViewFinder.findChildViewById(R.id.layout_passport, view) as LinearLayout?
        val layoutProfile: LinearLayout? = ViewFinder.findChildViewById(R.id.layout_profile, view) as LinearLayout?
        val layoutStep1: NestedScrollView? = ViewFinder.findChildViewById(R.id.layout_step1, view) as NestedScrollView?
        val layoutStep2: RelativeLayout? = ViewFinder.findChildViewById(R.id.layout_step2, view) as RelativeLayout?
        val shimmerNativeAds: View? = ViewFinder.findChildViewById(R.id.shimmerNativeAds, view)
        // The two text views are looked up here but checked last, after the shimmer layout has
        // been bound.
        val textName: TextView? = ViewFinder.findChildViewById(R.id.text_name, view) as TextView?
        val textVerify: TextView? = ViewFinder.findChildViewById(R.id.text_verify, view) as TextView?
        var shimmerNativeAdsBinding: LoadingAdsShimmerBinding? = null

        // missingId keeps only the first required view not found, in the order checked. Later gaps
        // are not reported.
        var missingId: String? = null
        if (flAdsNative == null) missingId = view.resources.getResourceName(R.id.flAdsNative)
        else if (imgAva == null) missingId = view.resources.getResourceName(R.id.img_ava)
        else if (imgClose == null) missingId = view.resources.getResourceName(R.id.img_close)
        else if (imgLogoStep1 == null) missingId = view.resources.getResourceName(R.id.img_logo_step_1)
        else if (imgLogoStep2 == null) missingId = view.resources.getResourceName(R.id.img_logo_step_2)
        else if (imgVeryHulo == null) missingId = view.resources.getResourceName(R.id.img_very_hulo)
        else if (layoutAva == null) missingId = view.resources.getResourceName(R.id.layout_ava)
        else if (layoutNationalIdCard == null) missingId = view.resources.getResourceName(R.id.layout_national_id_card)
        else if (layoutPassport == null) missingId = view.resources.getResourceName(R.id.layout_passport)
        else if (layoutProfile == null) missingId = view.resources.getResourceName(R.id.layout_profile)
        else if (layoutStep1 == null) missingId = view.resources.getResourceName(R.id.layout_step1)
        else if (layoutStep2 == null) missingId = view.resources.getResourceName(R.id.layout_step2)
        else if (shimmerNativeAds == null) missingId = view.resources.getResourceName(R.id.shimmerNativeAds)
        else {
            // The shimmer binding is created before the remaining text views are checked
            shimmerNativeAdsBinding = LoadingAdsShimmerBinding.bind(shimmerNativeAds)
            if (textName == null) missingId = view.resources.getResourceName(R.id.text_name)
            else if (textVerify == null) missingId = view.resources.getResourceName(R.id.text_verify)
        }

        if (missingId != null) {
            // A layout missing any listed ID therefore fails during inflation, with the full
            // resource name in the message, not later when the view is used.
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // The root of the inflated layout must be a LinearLayout, or this cast throws
        // ClassCastException.
        val rootLayout = view as LinearLayout
        // Every !! here holds, because each view was checked above and a null would already have
        // thrown.
        binding = ChatListBinding(
            rootLayout, flAdsNative!!, imgAva!!, imgClose!!, imgLogoStep1!!, imgLogoStep2!!, imgVeryHulo!!,
            layoutAva!!, layoutNationalIdCard!!, layoutPassport!!, layoutProfile!!, layoutStep1!!, layoutStep2!!,
            shimmerNativeAdsBinding!!, textName!!, textVerify!!
        )
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ads load into the container FrameLayout, and the shimmer view from the bound shimmer
        // layout is passed with them.
        ViewUtils.loadNativeAds(
            "ca-app-pub-0000000000000000/NATIVE_AD_UNIT_ID_1",
            "ca-app-pub-0000000000000000/NATIVE_AD_UNIT_ID_2",
            d_2.q0,
            d_2.p0,
            binding.container as FrameLayout,
            (binding.dataHolder as LoadingAdsShimmerBinding).shimmerView,
            requireActivity(),
            false
        )
        // Each time the view is created the screen starts on step one, whatever it showed before.
        setLogoStep(false)
        setLayoutStep(false)

        val requestManager = Glide.with(requireContext())
        // user!! throws NullPointerException when the arguments hold no user, so the fragment must
        // come from newInstance or be given a user first.
        val requestBuilder = requestManager.load(user!!.photo)
        val requestOptions = CircleCrop()
        // CircleCrop crops the loaded photo to a circle before it goes into the avatar view.
        val circleRequest = requestBuilder.transform(requestOptions)
        (circleRequest as RequestBuilder<*>).into(binding.avatarImage as ShapeableImageView)

        var name = user!!.name
        // Age is added only when positive. A name N with age 25 shows as "N, 25", and age 0 shows
        // the name alone.
        if (user!!.age > 0) {
            name = HashUtils.newBuilder(name, ", ").append(user!!.age).toString()
        }
        binding.titleText.text = name
        ViewUtils.applyTextStyle(binding.titleText)

        // The codes follow VerifyClickListener: 0 goes back, 1 moves to step two, 2 opens the
        // camera with isReady true and 3 opens it with isReady false.
        binding.backImage.setOnClickListener(VerifyClickListener(this, 0))
        binding.subtitleText.setOnClickListener(VerifyClickListener(this, 1))
        binding.firstLayout.setOnClickListener(VerifyClickListener(this, 2))
        binding.secondLayout.setOnClickListener(VerifyClickListener(this, 3))
    }

    companion object {
        /** The verification screen for [user]; [onUserSelected] gets the user once it is sent. */
        fun newInstance(user: User, onUserSelected: (User) -> Unit): VerifyUserFragment =
            VerifyUserFragment().also {
                // Setting user writes it into the arguments, creating a Bundle when there is none.
                // onUserSelected is kept only in the field.
                it.user = user
                it.onUserSelected = onUserSelected
            }
    }
}
