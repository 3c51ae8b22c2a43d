/*
 * Data-binding base that takes the same seven views as the user card base but keeps only two of
 * them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class UserCompactBaseBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAG = 0;
    public final ImageView authImage;
    /** The fifth image, in the same place as UserCardBaseBinding's backgroundImage. */
    public final ImageView backgroundImage;

    /**
     * authImage is the second image argument and backgroundImage the fifth.
     */
    public UserCompactBaseBinding(View view, ImageView imageView, ImageView authImage, ImageView imageView2, ImageView imageView3, ImageView imageView4, TextView textView, TextView textView2) {
        super(null, view, 0);
        this.authImage = authImage;
        this.backgroundImage = imageView4;
    }
}
