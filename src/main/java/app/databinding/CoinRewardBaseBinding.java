/*
 * Base data binding for a coin reward row: it keeps the done icon, the root layout, the coin count
 * text and the title text passed in by a subclass, and declares no observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class CoinRewardBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_STATE = 0;
    public final ImageView doneIcon;
    public final ConstraintLayout rootLayout;
    public final TextView coinCountView;
    public final TextView titleView;
    public CoinRewardBaseBinding(View root,
           ImageView doneIcon,ConstraintLayout rootLayout, TextView coinCountView, TextView titleView) {
        super(null, root, 0);
        this.doneIcon = doneIcon;
        this.rootLayout = rootLayout;
        this.coinCountView = coinCountView;
        this.titleView = titleView;
    }

}
