package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of fragment_input_bio (InputBioFragment: the "about me" text). */
public final class ListBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView backEditButton;
    public final AppCompatButton btnNext;
    public final AppCompatEditText edtBioInput;
    public final FrameLayout edtBioInputWrapper;
    public final FrameLayout flAdsNative;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivClose;
    public final AppCompatTextView maximumCharacterCount;
    public final FrameLayout navigationView;
    public final LoadingAdsBinding shimmerNativeAds;
    public final AppCompatTextView tvHeader;

    public ListBinding(ConstraintLayout rootView, ImageView backEditButton, AppCompatButton btnNext,
            AppCompatEditText edtBioInput, FrameLayout edtBioInputWrapper, FrameLayout flAdsNative,
            AppCompatImageView ivBack, AppCompatImageView ivClose,
            AppCompatTextView maximumCharacterCount, FrameLayout navigationView,
            LoadingAdsBinding shimmerNativeAds, AppCompatTextView tvHeader) {
        this.rootView = rootView;
        this.backEditButton = backEditButton;
        this.btnNext = btnNext;
        this.edtBioInput = edtBioInput;
        this.edtBioInputWrapper = edtBioInputWrapper;
        this.flAdsNative = flAdsNative;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.maximumCharacterCount = maximumCharacterCount;
        this.navigationView = navigationView;
        this.shimmerNativeAds = shimmerNativeAds;
        this.tvHeader = tvHeader;
    }

    /** The bio text, as the save and clear listeners read it. */
    public AppCompatEditText getBioInput() {
        return edtBioInput;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
