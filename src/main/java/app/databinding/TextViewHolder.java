/*
 * Wraps a single TextView as a view binding whose root is that same view.
 */
package app.databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextViewHolder implements ViewBinding {
    public final TextView textView;

    public TextViewHolder(TextView textView,
             int variant) {
        this.textView = textView;
    }

    /**
     * Narrows getRoot's return type to TextView, so callers need no cast.
     */
    public final TextView getRoot() {
        return textView;
    }
}
