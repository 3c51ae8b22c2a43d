package app.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * A LinearLayout root with one text view.
 */
public final class TitleItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppCompatTextView textView;

    /**
     * The int is ignored.
     */
    public TitleItemBinding(LinearLayout linearLayout, AppCompatTextView appCompatTextView, int i) {
        this.rootView = linearLayout;
        this.textView = appCompatTextView;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }
}
