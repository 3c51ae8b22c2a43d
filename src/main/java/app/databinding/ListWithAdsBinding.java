/*
 * Holds the views of a ConstraintLayout screen with a back control, a header, a list, two frame
 * containers, a next button and an ad shimmer binding. The getters below give the same fields
 * other names. Three of them return the one list field, so callers that know the list under
 * different names share this layout.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import me.melsavex.app.base.BaseRecyclerView;

public final class ListWithAdsBinding implements ViewBinding {
    public final AppCompatButton actionButton;
    public final AppCompatImageView avatarView;
    public final ImageView imageView;
    public final ConstraintLayout rootView;
    public final BaseRecyclerView recyclerList;
    public final FrameLayout leftContainer;
    public final FrameLayout rightContainer;
    public final AppCompatTextView titleText;
    public final LoadingAdsBinding loadingAds;

    /**
     * The plain ImageView becomes imageView, read as getBackEditButton, and the AppCompatImageView
     * becomes avatarView, read as getIvBack.
     */
    public ListWithAdsBinding(ConstraintLayout constraintLayout, ImageView imageView, AppCompatButton appCompatButton, FrameLayout frameLayout, AppCompatImageView appCompatImageView, FrameLayout frameLayout2, BaseRecyclerView baseRecyclerView, LoadingAdsBinding loadingAdsBinding, AppCompatTextView appCompatTextView, int i) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
        this.actionButton = appCompatButton;
        this.leftContainer = frameLayout;
        this.avatarView = appCompatImageView;
        this.rightContainer = frameLayout2;
        this.recyclerList = baseRecyclerView;
        this.loadingAds = loadingAdsBinding;

        this.titleText = appCompatTextView;
    }



    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    // The views under the names the registration steps (passions, relationship status, sign-up
    // reason) read them by.
    public ImageView getBackEditButton() { return imageView; }
    public AppCompatButton getBtnNext() { return actionButton; }
    /**
     * The left frame is read as getFlAdsNative and the right frame as getNavigationView.
     */
    public FrameLayout getFlAdsNative() { return leftContainer; }
    public AppCompatImageView getIvBack() { return avatarView; }
    public FrameLayout getNavigationView() { return rightContainer; }
    /**
     * getRvHobby, getRvRelationStatus and getRvReason all return recyclerList, so an adapter set
     * through one is seen through the others.
     */
    public BaseRecyclerView getRvHobby() { return recyclerList; }
    public BaseRecyclerView getRvRelationStatus() { return recyclerList; }
    public BaseRecyclerView getRvReason() { return recyclerList; }
    public LoadingAdsBinding getShimmerNativeAds() { return loadingAds; }
    public AppCompatTextView getTvHeader() { return titleText; }
    /**
     * Same object as getRoot, typed as ConstraintLayout for callers that need that type.
     */
    public ConstraintLayout asConstraintLayout() { return rootView; }
}
