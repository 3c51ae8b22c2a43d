/*
 * Data-binding base that keeps an image view and a text view of a layout for subclasses, with no
 * binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ImageTextBaseBinding extends androidx.databinding.ViewDataBinding {
    public final ImageView avatarImage;
    public final TextView nameText;

    public ImageTextBaseBinding(View view, ImageView imageView, TextView textView) {
        super(null, view, 0);
        this.avatarImage = imageView;
        this.nameText = textView;
    }
}
