/*
 * Holds typed references to the pose selfie screen's views: the camera preview, the pose image and
 * its counter, the review image and the screen's text actions. bind looks up each required id
 * under the root and stops at the first missing one; the private constructor then casts the found
 * views by index into the fields.
 */
package me.melsavex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.melsavex.app.R;
import views.ViewFinder;

/** Binding of fragment_verify_account (VerifyAccountFragment: pose selfie verification). */
public final class FragmentVerifyAccountBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imgBack;
    public final PreviewView previewView;
    public final ImageView imgPose;
    public final TextView counterView;
    public final ImageView bottomBar;
    public final ImageView imgReview;
    public final TextView textShowPose;
    public final TextView textRetake;
    public final TextView textSubmit;
    public final TextView textSkip;

    /**
     * The index order must be the one bind's ids array uses: index 1 is preview_view, cast as
     * PreviewView, and index 9 is text_skip.
     */
    private FragmentVerifyAccountBinding(ConstraintLayout rootView, View[] views) {
        this.rootView = rootView;
        this.imgBack = (ImageView) views[0];
        this.previewView = (PreviewView) views[1];
        this.imgPose = (ImageView) views[2];
        this.counterView = (TextView) views[3];
        this.bottomBar = (ImageView) views[4];
        this.imgReview = (ImageView) views[5];
        this.textShowPose = (TextView) views[6];
        this.textRetake = (TextView) views[7];
        this.textSubmit = (TextView) views[8];
        this.textSkip = (TextView) views[9];
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentVerifyAccountBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent for its layout params; a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_verify_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVerifyAccountBinding bind(View root) {
        // Ten ids, one for each field, in the constructor's index order.
        int[] ids = {R.id.img_back, R.id.preview_view, R.id.img_pose, R.id.counter_view, R.id.bottom_bar, R.id.img_review, R.id.text_show_pose, R.id.text_retake, R.id.text_submit, R.id.text_skip};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], root);
            // The first null lookup ends binding and names that id's resource; the ids after it
            // are never looked up.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // The root must be a ConstraintLayout, or this cast fails.
        return new FragmentVerifyAccountBinding((ConstraintLayout) root, views);
    }
}
