/*
 * Holds final references to the avatar card's views, all supplied by a subclass through one
 * constructor. That constructor hands the root view on to ViewDataBinding. Nothing here observes
 * data; callers reach the card's views through these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Views of the new-member avatar card; the subclass passes them from the layout's slots.
 */
public abstract class VerifiedAvatarBaseBinding extends androidx.databinding.ViewDataBinding {
    public final MaterialCardView cardView;
    public final ImageView avatarImage;
    public final ImageView onlineStatusImage;
    public final ImageView verifyImage;
    public final View verifyEmptyView;
    public final ImageView verifyHuloImage;
    public final View maskView;
    public final TextView distanceText;
    public final TextView nameText;

    public VerifiedAvatarBaseBinding(View view, MaterialCardView cardView, ImageView avatarImage,
            ImageView onlineStatusImage, ImageView verifyImage, View verifyEmptyView,
            ImageView verifyHuloImage, View maskView, TextView distanceText, TextView nameText) {
        // The arguments are no DataBindingComponent, the root view, and zero local observable
        // fields, so the base tracks no observable fields of its own.
        super(null, view, 0);
        this.cardView = cardView;
        this.avatarImage = avatarImage;
        this.onlineStatusImage = onlineStatusImage;
        this.verifyImage = verifyImage;
        this.verifyEmptyView = verifyEmptyView;
        this.verifyHuloImage = verifyHuloImage;
        this.maskView = maskView;
        this.distanceText = distanceText;
        this.nameText = nameText;
    }
}
