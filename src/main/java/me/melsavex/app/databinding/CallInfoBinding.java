/*
 * Holds typed references to the name, phone or e-mail input screen's views, with the native ad
 * loading placeholder wrapped in its own LoadingAdsBinding. inflate builds the layout and calls
 * bind, which looks up each required id under the root and stops at the first missing one; the
 * private constructor only stores what bind found. The accessor methods read those fields, except
 * the country code picker, which is searched for inside layoutPhone on each call.
 */
package me.melsavex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.hbb20.CountryCodePicker;

import app.databinding.LoadingAdsBinding;
import me.melsavex.app.R;
import views.ViewFinder;

/** Binding of fragment_input_user_name (InputUserNameFragment: name, phone or email input). */
public final class CallInfoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView backEditButton;
    public final AppCompatButton btnNext;
    public final AppCompatEditText edtNameInput;
    public final AppCompatEditText edtPhoneInput;
    public final FrameLayout flAdsNative;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivClose;
    public final LinearLayout layoutPhone;
    public final FrameLayout navigationView;
    /**
     * Holds a binding over the placeholder view rather than the view itself; bind wraps that view
     * with LoadingAdsBinding.bind.
     */
    public final LoadingAdsBinding shimmerNativeAds;
    public final AppCompatTextView textTitle;
    public final AppCompatTextView tvHeader;

    private CallInfoBinding(ConstraintLayout rootView, ImageView backEditButton,
            AppCompatButton btnNext, AppCompatEditText edtNameInput,
            AppCompatEditText edtPhoneInput, FrameLayout flAdsNative, AppCompatImageView ivBack,
            AppCompatImageView ivClose, LinearLayout layoutPhone, FrameLayout navigationView,
            LoadingAdsBinding shimmerNativeAds, AppCompatTextView textTitle,
            AppCompatTextView tvHeader) {
        this.rootView = rootView;
        this.backEditButton = backEditButton;
        this.btnNext = btnNext;
        this.edtNameInput = edtNameInput;
        this.edtPhoneInput = edtPhoneInput;
        this.flAdsNative = flAdsNative;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.layoutPhone = layoutPhone;
        this.navigationView = navigationView;
        this.shimmerNativeAds = shimmerNativeAds;
        this.textTitle = textTitle;
        this.tvHeader = tvHeader;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CallInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent so the root gets layout params from it; a true attachToParent
        // needs a non-null parent, since addView is called on it directly.
        View root = inflater.inflate(R.layout.fragment_input_user_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CallInfoBinding bind(View root) {
        // The order of these ids fixes the views indices that the constructor call below casts;
        // for example index 9, shimmerNativeAds, becomes a LoadingAdsBinding.
        int[] ids = {R.id.backEditButton, R.id.btn_next, R.id.edt_name_input,
                R.id.edt_phone_input, R.id.flAdsNative, R.id.iv_back, R.id.iv_close,
                R.id.layout_phone, R.id.navigationView, R.id.shimmerNativeAds, R.id.text_title,
                R.id.tv_header};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], root);
            // A null lookup ends binding with the resource name of that id; if edt_phone_input is
            // missing, the first three views are found and the message names edt_phone_input.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // The root is cast as ConstraintLayout, and each other cast must match the view at its
        // index or it fails with ClassCastException.
        return new CallInfoBinding((ConstraintLayout) root, (ImageView) views[0],
                (AppCompatButton) views[1], (AppCompatEditText) views[2],
                (AppCompatEditText) views[3], (FrameLayout) views[4],
                (AppCompatImageView) views[5], (AppCompatImageView) views[6],
                (LinearLayout) views[7], (FrameLayout) views[8],
                LoadingAdsBinding.bind(views[9]), (AppCompatTextView) views[10],
                (AppCompatTextView) views[11]);
    }

    /** The country code picker beside the phone field, inside layoutPhone. */
    public CountryCodePicker getCountryCodePicker() {
        // Not kept as a field: it is found inside layoutPhone on each call and cast, so the result
        // is null if that layout has no ccp view.
        return (CountryCodePicker) layoutPhone.findViewById(R.id.ccp);
    }

    /** The phone field, as the click handlers name it. */
    public AppCompatEditText getEditPhone() {
        return edtPhoneInput;
    }

    /** The name or e-mail field, as the click handlers name it. */
    public AppCompatEditText getEditInput() {
        return edtNameInput;
    }
}
