/*
 * Data-binding base for a user list row that holds five images and two texts, assigned in
 * constructor order by the subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class UserListBaseBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAG = 0;
    public final ImageView avatarImage;
    public final ImageView authImage;
    public final ImageView verifiedImage;
    public final ImageView keyImage;
    public final ImageView backgroundImage;
    public final TextView distanceText;
    public final TextView nameText;

    /**
     * The first image becomes avatarImage, then come the auth, verified, key and background
     * images; the first text is distanceText and the second nameText.
     */
    public UserListBaseBinding(View view, ImageView avatarImage, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, TextView textView, TextView textView2) {
        super(null, view, 0);
        this.avatarImage = avatarImage;
        this.authImage = imageView;
        this.verifiedImage = imageView2;
        this.keyImage = imageView3;
        this.backgroundImage = imageView4;
        this.distanceText = textView;
        this.nameText = textView2;
    }
}
