/*
 * View binding for a LinearLayout row with two text views; getRoot returns the LinearLayout, and
 * firstText and secondText are the texts in constructor order.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TwoLineItemBinding implements ViewBinding {
    public final TextView firstText;
    public final LinearLayout rootView;

    public final TextView secondText;

    public TwoLineItemBinding(LinearLayout linearLayout, TextView textView, TextView textView2, int i) {
        this.rootView = linearLayout;
        this.firstText = textView;
        this.secondText = textView2;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }
}
