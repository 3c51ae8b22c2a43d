/*
 * Base data binding for an avatar item: it stores the avatar container, the add icon and the
 * avatar image that a subclass finds in the inflated layout.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AvatarBaseBinding extends androidx.databinding.ViewDataBinding {

    public final ConstraintLayout avatarContainer;

    public final AppCompatImageView addImage;

    public final ShapeableImageView avatarImage;

    public AvatarBaseBinding(View root,
                                ConstraintLayout avatarContainer, AppCompatImageView addImage, ShapeableImageView avatarImage) {
        // No binding component and no observed fields are passed, so the base class watches
        // nothing.
        super(null, root, 0);
        this.avatarContainer = avatarContainer;
        this.addImage = addImage;
        this.avatarImage = avatarImage;
    }

}
