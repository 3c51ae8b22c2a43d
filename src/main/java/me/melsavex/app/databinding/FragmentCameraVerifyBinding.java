/*
 * Holds typed references to the ID photo screen's views: the camera preview, the review image, the
 * warning, the two result images and the screen's texts. bind looks up each required id under the
 * root and stops at the first missing one; the private constructor then casts the found views by
 * index into the fields.
 */
package me.melsavex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.melsavex.app.R;
import views.ViewFinder;

/** Binding of fragment_camera_verify (CameraVerifyFragment: ID photo capture and review). */
public final class FragmentCameraVerifyBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imgBack;
    public final ImageView imgClose;
    public final FrameLayout layoutCameraVerify;
    public final androidx.camera.view.PreviewView layoutCamera;
    public final ImageView imgReview;
    public final LinearLayout layoutWarning;
    public final LinearLayout layoutResultImage;
    public final ImageView imgResultFont;
    public final ImageView imgResultBack;
    public final TextView textTakePhoto;
    public final TextView textSubmit;
    public final TextView headerText;
    public final TextView textBottom;

    /**
     * Reads views by index, so the order must be the one bind's ids array uses: index 3 is
     * layout_camera, cast as a PreviewView.
     */
    private FragmentCameraVerifyBinding(ConstraintLayout rootView, View[] views) {
        this.rootView = rootView;
        this.imgBack = (ImageView) views[0];
        this.imgClose = (ImageView) views[1];
        this.layoutCameraVerify = (FrameLayout) views[2];
        this.layoutCamera = (androidx.camera.view.PreviewView) views[3];
        this.imgReview = (ImageView) views[4];
        this.layoutWarning = (LinearLayout) views[5];
        this.layoutResultImage = (LinearLayout) views[6];
        this.imgResultFont = (ImageView) views[7];
        this.imgResultBack = (ImageView) views[8];
        this.textTakePhoto = (TextView) views[9];
        this.textSubmit = (TextView) views[10];
        this.headerText = (TextView) views[11];
        this.textBottom = (TextView) views[12];
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentCameraVerifyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent for its layout params; attaching happens only when asked, and
        // then parent must not be null.
        View root = inflater.inflate(R.layout.fragment_camera_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCameraVerifyBinding bind(View root) {
        // Thirteen ids, one for each field, from imgBack at index 0 to textBottom at index 12.
        int[] ids = {R.id.img_back, R.id.img_close, R.id.layout_camera_verify, R.id.layout_camera, R.id.img_review, R.id.layout_warning, R.id.layout_result_image, R.id.img_result_font, R.id.img_result_back, R.id.text_take_photo, R.id.text_submit, R.id.header_text, R.id.text_bottom};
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
        return new FragmentCameraVerifyBinding((ConstraintLayout) root, views);
    }
}
