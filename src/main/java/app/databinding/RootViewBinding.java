/*
 * Wraps a single view as a ViewBinding with no child lookups, so getRoot returns exactly the view
 * given to bind or to the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class RootViewBinding implements ViewBinding {
    public final View rootView;

    public RootViewBinding(View view, int i) {
        this.rootView = view;
    }

    public final View getRoot() {
        return rootView;
    }

    /** Wraps an already inflated view. */
    public static RootViewBinding bind(View view) {
        return new RootViewBinding(view, 0);
    }
}
