/*
 * Holds the views of eight row layouts in six shared fields, with a type code set by whichever
 * constructor is called, so each field's meaning depends on the type. Constructors are told apart
 * by their parameter types, and the same field can hold a layout, an image, a text or a nested
 * binding. getRoot and the typed getters read primaryView or container; inflate builds the type 7
 * preview.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import me.melsavex.app.base.BaseRecyclerView;
import me.melsavex.customlibs.customview.GroupLinearImageView;
import me.melsavex.customlibs.customview.TabSliderView;
import me.melsavex.customlibs.voiceplayer.VoicePlayerView;

import androidx.viewbinding.ViewBinding;

public final class VariantBinding implements ViewBinding {

    /**
     * Fixed by the constructor to one of 0 to 7; no other value can be set.
     */
    public final int viewType;
    public final View primaryView;
    public final View container;
    public final View fifthView;
    /**
     * Object because it holds a view in most types but a ChatItemBinding in type 4.
     */
    public final Object tertiaryView;
    /**
     * Object: a MessageListBinding in type 4, null in type 7 and a view otherwise.
     */
    public final Object quaternaryView;
    public final View secondaryView;


    /**
     * Type 1: a ConstraintLayout root in primaryView and text views in container, fifthView,
     * tertiaryView and quaternaryView.
     */
    public VariantBinding(ConstraintLayout primaryView,
                           ImageView secondaryView,
                           TextView fifthView,
                           TextView quaternaryView,
                           TextView container,
                           TextView tertiaryView) {
        this.viewType = 1;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.fifthView = fifthView;
        this.quaternaryView = quaternaryView;
        this.container = container;
        this.tertiaryView= tertiaryView;
    }

    /**
     * Type 6: the root is the LinearLayout in container, with two images and three texts.
     */
    public VariantBinding(LinearLayout container,
                           ImageView secondaryView,
                           ImageView primaryView,
                           TextView fifthView,
                           TextView quaternaryView,
                           TextView tertiaryView){
        this.viewType = 6;
        this.container = container;
        this.secondaryView = secondaryView;
        this.primaryView = primaryView;
        this.fifthView = fifthView;
        this.quaternaryView = quaternaryView;
        this.tertiaryView= tertiaryView;
    }

    /**
     * Type 0: a ConstraintLayout root, with the switch in tertiaryView and a LinearLayout in
     * container.
     */
    public VariantBinding(ConstraintLayout primaryView,
                           ImageView secondaryView,
                           LinearLayout container,
                           SwitchCompat tertiaryView,
                           TextView fifthView,
                           TextView quaternaryView){
        this.viewType = 0;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.container = container;
        this.tertiaryView= tertiaryView;
        this.fifthView = fifthView;
        this.quaternaryView = quaternaryView;
    }

    /**
     * Type 4: a RelativeLayout root with nested bindings in tertiaryView and quaternaryView.
     */
    public VariantBinding(RelativeLayout primaryView,
                           ShapeableImageView secondaryView,
                           LinearLayout container,
                           ChatItemBinding tertiaryView,
                           MessageListBinding quaternaryView,
                           TextView fifthView){
        this.viewType = 4;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.container = container;
        this.tertiaryView= tertiaryView;
        this.quaternaryView = quaternaryView;
        this.fifthView = fifthView;
    }

    /**
     * Type 3: a RelativeLayout root, with FrameLayouts in container and quaternaryView and a
     * TabSliderView in fifthView.
     */
    public VariantBinding(RelativeLayout primaryView,
                           FrameLayout container,
                           ImageView secondaryView,
                           ShapeableImageView tertiaryView,
                           TabSliderView fifthView,
                           FrameLayout quaternaryView){
        this.viewType = 3;
        this.primaryView = primaryView;
        this.container = container;
        this.secondaryView = secondaryView;
        this.tertiaryView= tertiaryView;
        this.fifthView = fifthView;
        this.quaternaryView = quaternaryView;
    }
    /**
     * Type 2: the root is the LinearLayout container, with a ConstraintLayout in primaryView, two
     * recycler views and two text views.
     */
    public VariantBinding(LinearLayout container,
                          AppCompatTextView secondaryView,
                          ConstraintLayout primaryView,
                          BaseRecyclerView tertiaryView,
                          AppCompatTextView fifthView,
                           BaseRecyclerView quaternaryView){
        this.viewType = 2;
        this.container = container;
        this.secondaryView = secondaryView;
        this.primaryView = primaryView;
        this.tertiaryView= tertiaryView;
        this.fifthView = fifthView;
        this.quaternaryView = quaternaryView;
    }

    /**
     * Type 5: parameter names differ from the fields: textView goes to tertiaryView, imageView to
     * quaternaryView and avatarView to fifthView; the root is container.
     */
    public VariantBinding(LinearLayout container,
                           VoicePlayerView primaryView,
                           GroupLinearImageView secondaryView,
                           ShapeableImageView avatarView,
                           ShapeableImageView imageView,
                           TextView textView){
        this.viewType = 5;
        this.container = container;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView= textView;
        this.quaternaryView = imageView;
        this.fifthView = avatarView;
    }




    /**
     * Casts primaryView for any type; only types 3 and 4 store a RelativeLayout there.
     */
    public final RelativeLayout getRelativeLayout(){
        switch (viewType){
            case 3:
                return (RelativeLayout)primaryView;
            case 4:
                return (RelativeLayout)primaryView;

        }
        return (RelativeLayout)primaryView;
    }
    /**
     * Casts container for any type; it holds a LinearLayout in types 0, 2, 4, 5 and 6, while types
     * 3 and 7 have a FrameLayout and type 1 a TextView.
     */
    public final LinearLayout getLinearLayout(){
        switch (viewType){
            case 2:
                return (LinearLayout)container;
            case 5:
                return (LinearLayout)container;
        }
        return (LinearLayout)container;
    }


    /**
     * Casts primaryView; it is a ConstraintLayout in types 0, 1 and 2.
     */
    public final ConstraintLayout getConstraintLayout(){
        switch (viewType){
            case 0:
                return (ConstraintLayout) primaryView;
        }
        return (ConstraintLayout) primaryView;
    }

    /**
     * Types 2, 5 and 6 keep their root in container; the others in primaryView.
     */
    public final View getRoot() {
        // Example: type 2 returns its LinearLayout container even though primaryView holds a
        // ConstraintLayout; type 7 returns primaryView, which is also its container.
        switch (viewType) {
            case 2:
            case 5:
            case 6:
                return container;
        }
        return primaryView;
    }

    /** The switch of the layouts that have one (type 0), kept in tertiaryView. */
    public View getSwitchView() {
        // The cast to View throws ClassCastException if tertiaryView holds something that is not a
        // view.
        return (View) tertiaryView;
    }
    public VariantBinding(FrameLayout primaryView,
                          ImageView secondaryView,
                          TabSliderView tertiaryView,
                          ShapeableImageView fifthView) {
        // Type 7: the match card's photo preview (item_match_preview), root in primaryView.
        this.viewType = 7;
        this.primaryView = primaryView;
        // container points at the same FrameLayout, so both fields reach the root.
        this.container = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.fifthView = fifthView;
        // This layout has no fourth view.
        this.quaternaryView = null;
    }

    /** Inflates the match card's photo preview (type 7): photo, page slider and expand icon. */
    public static VariantBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, then adds the root itself when attachToParent is true; parent must
        // then be non-null.
        View root = inflater.inflate(me.melsavex.app.R.layout.item_match_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id is set before each lookup so the exception names the first view not found, in the
        // order image, bottom_view, then img_expand.
        int id = me.melsavex.app.R.id.image;
        View image = views.ViewFinder.findChildViewById(id, root);
        if (image != null) {
            id = me.melsavex.app.R.id.bottom_view;
            View slider = views.ViewFinder.findChildViewById(id, root);
            if (slider != null) {
                id = me.melsavex.app.R.id.img_expand;
                View expand = views.ViewFinder.findChildViewById(id, root);
                if (expand != null) {
                    // bottom_view is cast to TabSliderView and img_expand to ShapeableImageView; a
                    // view of another class throws ClassCastException here.
                    return new VariantBinding((FrameLayout) root, (ImageView) image, (TabSliderView) slider, (ShapeableImageView) expand);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
