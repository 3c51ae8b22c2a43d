/*
 * Inflates activity_onboarding and binds its six child views by id, failing at once if one is
 * missing. The root can be left detached or added to a given parent, and bind can wrap a root that
 * is already inflated. Each view is looked up only once, so callers read the public fields
 * directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import me.melsavex.app.R;
import me.melsavex.app.customview.CustomCircleProgressBar;

/** Binding of activity_onboarding: one step's picture and text, the progress ring and its buttons. */
public final class ActivityOnboardingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView imgPrevious;
    public final TextView textSkip;
    public final AppCompatImageView imgStep;
    public final TextView textStep;
    public final CustomCircleProgressBar progressStep;
    public final AppCompatImageView imgNext;

    private ActivityOnboardingBinding(LinearLayout rootView, ImageView imgPrevious, TextView textSkip,
            AppCompatImageView imgStep, TextView textStep, CustomCircleProgressBar progressStep,
            AppCompatImageView imgNext) {
        this.rootView = rootView;
        this.imgPrevious = imgPrevious;
        this.textSkip = textSkip;
        this.imgStep = imgStep;
        this.textStep = textStep;
        this.progressStep = progressStep;
        this.imgNext = imgNext;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityOnboardingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach false and added afterwards, so the returned view is the
        // layout's own root rather than the parent, which bind needs in order to cast it to
        // LinearLayout. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityOnboardingBinding bind(View rootView) {
        // Each require call takes its type from the matching constructor parameter, so a view of
        // the wrong class fails here with a ClassCastException.
        return new ActivityOnboardingBinding((LinearLayout) rootView,
                require(rootView, R.id.img_previous), require(rootView, R.id.text_skip),
                require(rootView, R.id.img_step), require(rootView, R.id.text_step),
                require(rootView, R.id.progress_step), require(rootView, R.id.img_next));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            // The message names the missing view by its resource name, taken from the root's
            // resources.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
