/*
 * Holds the measurement units screen's four unit lists and its back and save views under the field
 * names shown. Only bind is provided: it looks up six ids under a root that is already inflated,
 * stops at the first missing one, and passes the views to the private constructor by index.
 */
package me.melsavex.app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import me.melsavex.app.R;
import views.ViewFinder;

/**
 * Binding of fragment_measure_profile (MeasureProfileFragment), under the generic view names the
 * screen reads: topView body units, animationView distance units, labelView height units,
 * footerView weight units, rightView back and actionView save.
 */
public final class FragmentMeasureProfileBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView topView;
    public final RecyclerView animationView;
    public final RecyclerView labelView;
    public final RecyclerView footerView;
    /**
     * Kept as plain View, so any view type under img_back and text_save binds here.
     */
    public final View rightView;
    public final View actionView;

    private FragmentMeasureProfileBinding(ConstraintLayout rootView, RecyclerView topView,
            RecyclerView animationView, RecyclerView labelView, RecyclerView footerView,
            View rightView, View actionView) {
        this.rootView = rootView;
        this.topView = topView;
        this.animationView = animationView;
        this.labelView = labelView;
        this.footerView = footerView;
        this.rightView = rightView;
        this.actionView = actionView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentMeasureProfileBinding bind(View root) {
        // The order here is the field order: rv_body_unit goes to topView at index 0, through to
        // text_save, which goes to actionView at index 5.
        int[] ids = {R.id.rv_body_unit, R.id.rv_distance_unit, R.id.rv_height_unit,
                R.id.rv_weight_unit, R.id.img_back, R.id.text_save};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], root);
            // A null lookup throws with that id's resource name; if rv_height_unit is missing, the
            // two views before it were found and the message names rv_height_unit.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new FragmentMeasureProfileBinding((ConstraintLayout) root, (RecyclerView) views[0],
                (RecyclerView) views[1], (RecyclerView) views[2], (RecyclerView) views[3],
                views[4], views[5]);
    }
}
