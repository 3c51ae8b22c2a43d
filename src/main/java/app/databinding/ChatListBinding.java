/*
 * Holds the views of one of two layouts in a single class, and each constructor fills the same
 * sixteen fields from a different set of views. The first takes a ConstraintLayout root with a
 * camera PreviewView. The second takes a LinearLayout root with a scrolling content area and a
 * shimmer binding. getRoot tells the two apart by the type stored in container, so callers must
 * know which constructor built the object before reading the fields.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class ChatListBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final ViewGroup container;
    public final ImageView avatarImage;
    public final ImageView backImage;
    public final ImageView iconImage;
    public final ImageView shareImage;
    public final ImageView closeImage;
    public final View overlayView;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final FrameLayout contentView;
    public final View footerView;
    /**
     * Declared as Object because it holds a TextView from the first constructor and a
     * LoadingAdsShimmerBinding from the second; cast it only after checking which one it is.
     */
    public final Object dataHolder;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Layout with a ConstraintLayout root: rootLayout gets linearLayout here, not the root, and
     * overlayView, footerView and dataHolder hold an ImageView and TextViews.
     */
    public ChatListBinding(ConstraintLayout constraintLayout, ImageView imageView,
            ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, PreviewView previewView,
            LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, TextView textView,
            TextView textView2, TextView textView3, TextView textView4) {

        this.container = constraintLayout;
        this.backImage = imageView;
        this.iconImage = imageView2;
        this.shareImage = imageView3;
        this.closeImage = imageView4;
        this.avatarImage = imageView5;
        this.overlayView = imageView6;
        this.contentView = previewView;
        this.rootLayout = linearLayout;
        this.firstLayout = linearLayout2;
        this.secondLayout = linearLayout3;
        this.thirdLayout = linearLayout4;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.footerView = textView3;
        this.dataHolder = textView4;
    }

    /**
     * Layout with a LinearLayout root: container is a FrameLayout, so getRoot falls through to
     * rootLayout.
     */
    public ChatListBinding(LinearLayout linearLayout, FrameLayout frameLayout,
            ShapeableImageView shapeableImageView, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, FrameLayout frameLayout2,
            LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, NestedScrollView nestedScrollView, RelativeLayout relativeLayout,
            LoadingAdsShimmerBinding loadingAdsShimmerBinding, TextView textView, TextView textView2) {

        this.rootLayout = linearLayout;
        this.container = frameLayout;
        this.avatarImage = shapeableImageView;
        this.backImage = imageView;
        this.iconImage = imageView2;
        this.shareImage = imageView3;
        this.closeImage = imageView4;
        // overlayView, contentView and footerView take layouts here, where the first constructor
        // gives them an ImageView, a PreviewView and a TextView.
        this.overlayView = frameLayout2;
        this.firstLayout = linearLayout2;
        this.secondLayout = linearLayout3;
        this.thirdLayout = linearLayout4;
        this.contentView = nestedScrollView;
        this.footerView = relativeLayout;
        this.dataHolder = loadingAdsShimmerBinding;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    /**
     * The first layout's root is the ConstraintLayout in container; the second's is rootLayout.
     */
    public final View getRoot() {
        // A null container also fails the instanceof test, so getRoot then returns rootLayout.
        if (container instanceof ConstraintLayout) {
            return container;
        }
        return rootLayout;
    }
}
