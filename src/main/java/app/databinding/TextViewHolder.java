package app.databinding;

import android.widget.TextView;

import binding.ItemBinding;

public final class TextViewHolder implements ItemBinding {
    public final TextView textView;

    /**
     * The variant argument is accepted but not stored.
     */
    public TextViewHolder(TextView textView,
             int variant) {
        this.textView = textView;
    }
}
