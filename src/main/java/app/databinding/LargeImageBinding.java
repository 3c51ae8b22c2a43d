/*
 * Wraps an image item's views together with a type code that decides which of its two views is the
 * root: rootView holds the inner view and parentGroup the enclosing group. inflate builds type 6
 * from the large image layout; other types come from callers of the constructors. Each typed
 * getter casts one stored view whatever the type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.melsavex.app.R;
import me.melsavex.customlibs.customview.FixedWidthRatioFrameLayout;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;

public final class LargeImageBinding implements ViewBinding {
    /**
     * Set once by the constructor; the getters switch on it.
     */
    public final int viewType;

    public final ViewGroup parentGroup;
    public final View rootView;


    /** The sticker grid's slot: the sticker image (7) or the pack's RecyclerView (8). */
    public final View getStickerPreview() {
        return rootView;
    }

    public LargeImageBinding(int viewType, View rootView, ViewGroup parentGroup) {
        this.viewType = viewType;
        this.parentGroup = parentGroup;
        this.rootView = rootView;
    }

    /**
     * Same fields as the other constructor but with the type code last, and a FrameLayout root.
     */
    public LargeImageBinding(FrameLayout rootView, ViewGroup parentGroup, int viewType) {
        this.viewType = viewType;
        this.rootView = rootView;
        this.parentGroup = parentGroup;
    }


    /**
     * Every type casts parentGroup, so it must be a ConstraintLayout or the cast throws
     * ClassCastException.
     */
    public final ConstraintLayout getConstraintLayout(){
        switch (viewType) {
            case 0 -> {
                return (ConstraintLayout) parentGroup;
            }
            case 2 -> {
                return (ConstraintLayout) parentGroup;
            }
            case 3 -> {
            }
        }
        return (ConstraintLayout) parentGroup;
    }


    /**
     * Casts rootView for any type, type 1 included.
     */
    public final FrameLayout getFrameLayout(){
        switch (viewType){
            case 1:
                return (FrameLayout)rootView;
        }
        return (FrameLayout) rootView;
    }

    /**
     * Casts parentGroup for any type; types 7 and 8 take the same path as the default.
     */
    public final LinearLayout getLinearLayout(){
        switch (viewType){
            case 7:
                return (LinearLayout)parentGroup;
            case 8:
                return (LinearLayout)parentGroup;
        }
        return (LinearLayout)parentGroup;
    }
    public static LargeImageBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent) {
        // Inflated without attaching; the ImageView becomes rootView and the layout root
        // parentGroup, so getRoot for type 6 returns the whole layout.
        View root = inflater.inflate(R.layout.item_large_image, parent, false);
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(R.id.image,root);
        // A missing image view fails at once with the resource name of its id in the message.
        if (imageView == null) {
            String missingId = root.getResources().getResourceName(R.id.image);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new LargeImageBinding(6, imageView, (FixedWidthRatioFrameLayout) root);
    }

    /**
     * inflate (type 6) and type 3 keep the layout's root in parentGroup; the others in rootView.
     */
    public final View getRoot() {
        switch (viewType) {
            // Type 3 (the explore screen) keeps its card stack in rootView and the layout's root
            // in parentGroup.
            case 3:
            case 6:
                return parentGroup;
        }
        return rootView;
    }
}
