/*
 * Holds typed references to the profile photo picker's next button, photo list and native ad
 * frame, with the ad loading placeholder wrapped in LoadingAdsBinding. bind checks the four ids in
 * turn, each only once the previous one was found, and casts nothing until all four are present;
 * otherwise it throws naming the id it stopped at.
 */
package me.melsavex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.databinding.LoadingAdsBinding;
import me.melsavex.app.R;
import views.ViewFinder;

/** Binding of fragment_profile_photo_picker (ProfilePhotoPickerFragment: the nine photo slots). */
public final class FragmentProfilePhotoPickerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatButton btnNext;
    public final FrameLayout flAdsNative;
    public final RecyclerView rvPhotos;
    public final LoadingAdsBinding shimmerNativeAds;

    private FragmentProfilePhotoPickerBinding(ConstraintLayout rootView, AppCompatButton btnNext,
            FrameLayout flAdsNative, RecyclerView rvPhotos, LoadingAdsBinding shimmerNativeAds) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.flAdsNative = flAdsNative;
        this.rvPhotos = rvPhotos;
        this.shimmerNativeAds = shimmerNativeAds;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentProfilePhotoPickerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for its layout params; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_profile_photo_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentProfilePhotoPickerBinding bind(View root) {
        // id tracks the last id tried: with btn_next and flAdsNative found but no rv_photos, the
        // exception below names rv_photos, and shimmerNativeAds is never looked up.
        int id = R.id.btn_next;
        View btnNext = ViewFinder.findChildViewById(id, root);
        if (btnNext != null) {
            id = R.id.flAdsNative;
            View flAdsNative = ViewFinder.findChildViewById(id, root);
            if (flAdsNative != null) {
                id = R.id.rv_photos;
                View rvPhotos = ViewFinder.findChildViewById(id, root);
                if (rvPhotos != null) {
                    id = R.id.shimmerNativeAds;
                    View shimmer = ViewFinder.findChildViewById(id, root);
                    if (shimmer != null) {
                        // The casts run only here, after every lookup has succeeded; the shimmer
                        // view becomes a LoadingAdsBinding rather than a field of its own view
                        // type.
                        return new FragmentProfilePhotoPickerBinding((ConstraintLayout) root,
                                (AppCompatButton) btnNext, (FrameLayout) flAdsNative,
                                (RecyclerView) rvPhotos, LoadingAdsBinding.bind(shimmer));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }
}
