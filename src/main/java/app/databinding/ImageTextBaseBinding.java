package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one image and one text view.
 */
public abstract class ImageTextBaseBinding extends androidx.databinding.e_2 {
    public final ImageView avatarImage;
    public final TextView nameText;

    public ImageTextBaseBinding(View view, ImageView imageView, TextView textView) {
        // Passes 0 and null up to the superclass, meaning no observed fields and no bound
        // component.
        super(0, view, null);
        this.avatarImage = imageView;
        this.nameText = textView;
    }
}
