/*
 * View binding for a LinearLayout row with one text view; it either wraps an inflated view or
 * inflates item_question itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

import me.melsavex.app.R;
import views.ViewFinder;

public final class TitleItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppCompatTextView textView;

    public TitleItemBinding(LinearLayout linearLayout, AppCompatTextView appCompatTextView, int i) {
        this.rootView = linearLayout;
        this.textView = appCompatTextView;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }

    /** Binds a question or answer row (item_question): its text. */
    public static TitleItemBinding bind(View root) {
        // A null lookup result means the layout lacks R.id.text_view, and the exception then names
        // that ID.
        AppCompatTextView text = (AppCompatTextView) ViewFinder.findChildViewById(R.id.text_view, root);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.text_view)));
        }
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new TitleItemBinding((LinearLayout) root, text, 0);
    }

    public static TitleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent but never attached here, so the root gets parent's layout
        // params, and attachToParent decides whether addView runs. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
