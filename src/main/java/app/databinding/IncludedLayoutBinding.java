package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of a layout included in another one; the including binding holds it and reads only
 * its root.
 */
public final class IncludedLayoutBinding implements ViewBinding {
    public final View rootView;

    /**
     * No lookup happens here; any view is accepted and stored as the root.
     */
    public IncludedLayoutBinding(View rootView) {
        this.rootView = rootView;
    }

    public final View getRoot() {
        return rootView;
    }
}
