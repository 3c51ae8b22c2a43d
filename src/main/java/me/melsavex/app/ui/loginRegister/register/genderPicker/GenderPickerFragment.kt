/*
 * Shows a two-option gender choice above a native ad slot, used both as a registration step and,
 * when a user is passed in, as an editor for that user. onCreateView finds each required child
 * view and packs them into MultiLayoutBinding, and the extension getters at the end of the file
 * expose those fields again under the layout's view names. onViewCreated reads the optional user
 * from the arguments, switches the layout into edit mode if one is present, gives each clickable
 * view a GenderPickerClickListener with its own integer code, and sets the starting selection.
 * onStop refreshes the LoginViewModel only when the host is not LoginControlActivity.
 */
package me.melsavex.app.ui.loginRegister.register.genderPicker

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.core.os.BundleCompat as NavControllerHolder
import com.facebook.shimmer.ShimmerFrameLayout
import ui.base.BaseFragment
import me.melsavex.app.R
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.app.customview.ViewSelect
import me.melsavex.app.ui.loginRegister.LoginControlActivity
import me.melsavex.common.table.User
import app.login.LoginViewModel
import app.ui.ViewModelFactory
import app.ui.ViewModelResolver
import app.ui.helpers.ViewUtils
import app.gender.GenderPickerClickListener
import te.ItemClickCallback
import app.databinding.LoadingAdsBinding
import app.databinding.MultiLayoutBinding
import views.ViewFinder

class GenderPickerFragment : BaseFragment<Any>() {
    private lateinit var binding: MultiLayoutBinding
    var user: User? = null
    var listener: ItemClickCallback? = null

    /** Set by the profile editor that opened this picker; told about the saved user. */
    var callback: Any? = null
    /**
     * -1 means no choice, but onViewCreated always replaces it with the user's gender or 0 before
     * the first updateNextButton call.
     */
    var selectedGender: Int = -1
    /**
     * Resolved lazily with no synchronisation, so the first access must come from a single thread;
     * onStop casts the resolved value to LoginViewModel.
     */
    val adController = lazy(LazyThreadSafetyMode.NONE, ViewModelResolver<LoginViewModel>(this, ViewModelFactory(this, 4), 4))
    var isLoginFlow = true

    /**
     * Returns null instead of throwing when the host activity is not MainActivity.
     */
    fun mainActivity() = activity as? MainActivity

    fun hideLoading() = hideDialog()

    fun showLoading() = showDialog()

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView has assigned
     * binding.
     */
    fun getBinding(): MultiLayoutBinding {
        return this.binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the root must be a ConstraintLayout, or the
        // cast where the binding is built fails.
        val view = inflater.inflate(R.layout.fragment_gender_picker, container, false)
        // i always holds the ID of the latest lookup, so a null result makes the exception below
        // name that view; for example, a layout without btn_next fails with btn_next's resource
        // name.
        var i = R.id.backEditButton
        val imageView = ViewFinder.findChildViewById(i, view) as ImageView?
        if (imageView != null) {
            i = R.id.btn_next
            val appCompatButton = ViewFinder.findChildViewById(i, view) as AppCompatButton?
            if (appCompatButton != null) {
                i = R.id.flAdsNative
                val frameLayout = ViewFinder.findChildViewById(i, view) as FrameLayout?
                if (frameLayout != null) {
                    i = R.id.iv_back
                    val appCompatImageView = ViewFinder.findChildViewById(i, view) as AppCompatImageView?
                    if (appCompatImageView != null) {
                        i = R.id.navigationView
                        val frameLayout2 = ViewFinder.findChildViewById(i, view) as FrameLayout?
                        if (frameLayout2 != null) {
                            i = R.id.shimmerNativeAds
                            val childViewById = ViewFinder.findChildViewById(i, view)
                            if (childViewById != null) {
                                // The shimmer placeholder is an included layout, so it is wrapped
                                // in its own LoadingAdsBinding rather than stored as a plain view.
                                val bind = LoadingAdsBinding.bind(childViewById)
                                i = R.id.tv_header
                                val appCompatTextView = ViewFinder.findChildViewById(i, view) as AppCompatTextView?
                                if (appCompatTextView != null) {
                                    i = R.id.vs_female
                                    val viewSelect = ViewFinder.findChildViewById(i, view) as ViewSelect?
                                    if (viewSelect != null) {
                                        i = R.id.vs_male
                                        val viewSelect2 = ViewFinder.findChildViewById(i, view) as ViewSelect?
                                        if (viewSelect2 != null) {
                                            this.binding = MultiLayoutBinding(view as ConstraintLayout, imageView, appCompatButton, frameLayout, appCompatImageView, frameLayout2, bind, appCompatTextView, viewSelect, viewSelect2)
                                            return getBinding().asConstraintLayout()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nine lookups above found nothing.
        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i))
    }

    override fun onStop() {
        super.onStop()
        // Outside the login activity the view model is refreshed each time this screen stops;
        // inside it, onStop does nothing more.
        if (!this.isLoginFlow) {
            (this.adController.value as LoginViewModel).refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = getArguments()
        var user: User? = null
        if (arguments != null) {
            // API 33 added a class-typed getParcelable. Older releases use the untyped call, where
            // the safe cast turns a value of any other type into null.
            user = if (Build.VERSION.SDK_INT >= 33) {
                NavControllerHolder.getParcelable(arguments, "arg_user", User::class.java) as User?
            } else {
                arguments.getParcelable<Parcelable>("arg_user") as? User
            }
        }
        this.user = user
        val binding = getBinding()
        val genderTopAd = com.bumptech.glide.d_2.p
        val genderBottomAd = com.bumptech.glide.d_2.o
        val flAdsNative = getBinding().flAdsNative as FrameLayout
        val shimmerViewContainer: ShimmerFrameLayout = (getBinding().shimmerNativeAds as LoadingAdsBinding).shimmerViewContainer
        val requireActivity: FragmentActivity = requireActivity()
        ViewUtils.loadNativeAd("ca-app-pub-0000000000000000/1000000001", "ca-app-pub-0000000000000000/1000000001", genderTopAd, genderBottomAd, flAdsNative, shimmerViewContainer, requireActivity, true)
        val user2 = this.user
        if (user2 != null) {
            // Opened for editing an existing user: show the back bar and a save button
            (binding.navigationView as FrameLayout).setVisibility(0)
            (binding.tvHeader as AppCompatTextView).setVisibility(8)
            val view2 = getView()
            if (view2 != null) {
                // -1 is 0xFFFFFFFF, opaque white, painted on the fragment root only in edit mode.
                view2.setBackgroundColor(-1)
            }
            val appCompatButton = binding.btnNext as AppCompatButton
            val layoutParams = appCompatButton.getLayoutParams()
            // The width is three times the column width minus 48; with getColumnWidth() of 120 the
            // button becomes (120 - 48) * 3 = 216 pixels.
            layoutParams.width = (getColumnWidth() - 48) * 3
            // The params must be set back so the new width takes effect.
            appCompatButton.setLayoutParams(layoutParams)
            (binding.ivBack as AppCompatImageView).setVisibility(8)
            (binding.backEditButton as ImageView).setOnClickListener(GenderPickerClickListener(this, 0))
            appCompatButton.setText(R.string.save)
            ViewUtils.setupButton(appCompatButton)
        } else {
            this.isLoginFlow = false
        }
        // This replaces whatever the branch above set: the flag ends up true exactly when the host
        // is LoginControlActivity, and onStop reads it.
        this.isLoginFlow = requireActivity() is LoginControlActivity
        val btnNext = binding.btnNext as AppCompatButton
        // Codes 1 to 4 mark next, male, female and the plain back arrow inside
        // GenderPickerClickListener; only the next button is registered through ViewUtils instead
        // of directly.
        ViewUtils.setOnSafeClickListener(btnNext, GenderPickerClickListener(this, 1))
        (binding.vsMale as ViewSelect).setOnClickListener(GenderPickerClickListener(this, 2))
        (binding.vsFemale as ViewSelect).setOnClickListener(GenderPickerClickListener(this, 3))
        (binding.ivBack as AppCompatImageView).setOnClickListener(GenderPickerClickListener(this, 4))
        val currentUser = this.user
        // Without a user the choice falls back to 0. A user with gender 1 marks only vs_female,
        // and gender 2 marks neither view but still enables next, because the check below only
        // asks for a value greater than -1.
        this.selectedGender = if (currentUser != null) currentUser.gender else 0
        (getBinding().vsMale as ViewSelect).updateSelection(this.selectedGender == 0)
        (getBinding().vsFemale as ViewSelect).updateSelection(this.selectedGender == 1)
        updateNextButton(this.selectedGender > -1)
    }

    /**
     * Called here with selectedGender > -1; a disabled button is dimmed to 30% opacity.
     */
    fun updateNextButton(enable: Boolean) {
        val binding = getBinding()
        val appCompatButton = binding.btnNext as AppCompatButton
        appCompatButton.setEnabled(enable)
        appCompatButton.setAlpha(if (enable) 1.0f else 0.3f)
    }

    companion object {
        /**
         * Same value as the literal fallback given to selectedGender in onViewCreated, which does
         * not read this constant.
         */
        val DEFAULT_GENDER_TYPE: Int = 0
    }
}

// The views of fragment_gender_picker, as MultiLayoutBinding holds them for this layout
// (the ConstraintLayout constructor with a nested ad binding).
internal val MultiLayoutBinding.backEditButton: View get() = animationView
/**
 * Each getter only renames a field, so the view it returns depends on where onCreateView's
 * constructor call placed that view.
 */
internal val MultiLayoutBinding.btnNext: View get() = footerView
internal val MultiLayoutBinding.flAdsNative: View get() = topView
internal val MultiLayoutBinding.ivBack: View get() = bottomView
internal val MultiLayoutBinding.navigationView: View get() = actionView
/**
 * Typed Any, so callers cast it to LoadingAdsBinding before reaching shimmerViewContainer.
 */
internal val MultiLayoutBinding.shimmerNativeAds: Any get() = labelView
internal val MultiLayoutBinding.tvHeader: View get() = leftView
/**
 * Typed Any, unlike vsMale, so callers cast it to ViewSelect.
 */
internal val MultiLayoutBinding.vsFemale: Any get() = rightView
internal val MultiLayoutBinding.vsMale: View get() = infoView
/**
 * This is the root that onCreateView hands back to the fragment.
 */
internal fun MultiLayoutBinding.asConstraintLayout(): ConstraintLayout = constraintRoot
