/*
 * Holds the shared header, back buttons, ad slot and next button of two registration layouts, plus
 * one layout-specific view: rvGender or tvInputBirth. bind checks eight views of
 * fragment_gender2_picker and returns a binding whose tvInputBirth is null. The public
 * nine-argument constructor takes views another screen found itself and leaves rvGender null.
 * inflate delegates to bind, so it only suits fragment_gender2_picker, and the shimmer placeholder
 * is wrapped with LoadingAdsBinding.bind before being stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import me.melsavex.app.R;
import views.ViewFinder;

/**
 * Binding of the registration step screens that share its header, ad slot and next button:
 * fragment_gender2_picker (with rvGender, through inflate) and fragment_input_birthday (with
 * tvInputBirth, built by InputBirthdayFragment).
 */
public final class FragmentGender2PickerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView backEditButton;
    public final AppCompatButton btnNext;
    public final FrameLayout flAdsNative;
    public final AppCompatImageView ivBack;
    public final FrameLayout navigationView;
    public final LoadingAdsBinding shimmerNativeAds;
    public final AppCompatTextView tvHeader;
    public final AppCompatTextView tvInputBirth;
    public final RecyclerView rvGender;

    /**
     * Takes no rvGender and passes null for it, so rvGender is null on any binding built through
     * this constructor.
     */
    public FragmentGender2PickerBinding(ConstraintLayout rootView, ImageView backEditButton,
            AppCompatButton btnNext, FrameLayout flAdsNative, AppCompatImageView ivBack,
            FrameLayout navigationView, LoadingAdsBinding shimmerNativeAds,
            AppCompatTextView tvHeader, AppCompatTextView tvInputBirth) {
        this(rootView, backEditButton, btnNext, flAdsNative, ivBack, navigationView,
                shimmerNativeAds, tvHeader, tvInputBirth, null);
    }

    /**
     * Private, so a binding with rvGender set can only come from bind, which passes null for
     * tvInputBirth instead.
     */
    private FragmentGender2PickerBinding(ConstraintLayout rootView, ImageView backEditButton,
            AppCompatButton btnNext, FrameLayout flAdsNative, AppCompatImageView ivBack,
            FrameLayout navigationView, LoadingAdsBinding shimmerNativeAds,
            AppCompatTextView tvHeader, AppCompatTextView tvInputBirth, RecyclerView rvGender) {
        this.rootView = rootView;
        this.backEditButton = backEditButton;
        this.btnNext = btnNext;
        this.flAdsNative = flAdsNative;
        this.ivBack = ivBack;
        this.navigationView = navigationView;
        this.shimmerNativeAds = shimmerNativeAds;
        this.tvHeader = tvHeader;
        this.tvInputBirth = tvInputBirth;
        this.rvGender = rvGender;
    }

    /** The birthday text of fragment_input_birthday. */
    public AppCompatTextView getDateText() {
        return tvInputBirth;
    }

    public AppCompatTextView getTextBirthday() {
        return tvInputBirth;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentGender2PickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_gender2_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentGender2PickerBinding bind(View root) {
        // id starts as the first id looked up. The chain below then sets it to the id of the first
        // missing view.
        int id = R.id.backEditButton;
        // All eight lookups run before any check, so a missing view does not stop the remaining
        // ones from being searched.
        ImageView backEditButton = (ImageView) ViewFinder.findChildViewById(id, root);
        AppCompatButton btnNext = (AppCompatButton) ViewFinder.findChildViewById(R.id.btn_next, root);
        FrameLayout flAdsNative = (FrameLayout) ViewFinder.findChildViewById(R.id.flAdsNative, root);
        AppCompatImageView ivBack = (AppCompatImageView) ViewFinder.findChildViewById(R.id.iv_back, root);
        FrameLayout navigationView = (FrameLayout) ViewFinder.findChildViewById(R.id.navigationView, root);
        View shimmer = ViewFinder.findChildViewById(R.id.shimmerNativeAds, root);
        AppCompatTextView tvHeader = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_header, root);
        RecyclerView rvGender = (RecyclerView) ViewFinder.findChildViewById(R.id.rv_gender, root);
        // The checks follow lookup order and pick only the first missing view. For example, with
        // both iv_back and tv_header absent, the message names iv_back.
        if (backEditButton == null) id = R.id.backEditButton;
        else if (btnNext == null) id = R.id.btn_next;
        else if (flAdsNative == null) id = R.id.flAdsNative;
        else if (ivBack == null) id = R.id.iv_back;
        else if (navigationView == null) id = R.id.navigationView;
        else if (shimmer == null) id = R.id.shimmerNativeAds;
        else if (tvHeader == null) id = R.id.tv_header;
        else if (rvGender == null) id = R.id.rv_gender;
        else {
            // shimmer goes in as a raw View to LoadingAdsBinding.bind. tvInputBirth is null
            // because this path binds fragment_gender2_picker.
            return new FragmentGender2PickerBinding((ConstraintLayout) root, backEditButton, btnNext,
                    flAdsNative, ivBack, navigationView, LoadingAdsBinding.bind(shimmer), tvHeader,
                    null, rvGender);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }
}
