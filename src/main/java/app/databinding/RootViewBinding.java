package app.databinding;

import android.view.View;

import viewbinding.ItemBinding;

/**
 * Wraps one bare view with no children.
 */
public final class RootViewBinding implements ItemBinding {
    public final View rootView;

    /**
     * The int is ignored.
     */
    public RootViewBinding(View view, int i) {
        this.rootView = view;
    }
}
