package me.melsavex.customlibs.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.cardstack.CardSnapHelper;

/**
 * A RecyclerView for CardStackLayoutManager: the snap helper finishes or cancels a drag of the top
 * card when it is let go, and swipe and rewind animate the top card away or back.
 */
public class CardStackView extends RecyclerView {
    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every instance attaches the snap helper, so a released drag is always finished or
        // cancelled. Over-scroll glow is turned off.
        new CardSnapHelper().attachToRecyclerView(this);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void setLayoutManager(LayoutManager layoutManager) {
        // Any other manager is refused because swipe, rewind and getTopPosition cast to
        // CardStackLayoutManager. Null is still accepted to detach the manager.
        if (layoutManager != null && !(layoutManager instanceof CardStackLayoutManager)) {
            throw new IllegalArgumentException("CardStackView needs a CardStackLayoutManager.");
        }
        super.setLayoutManager(layoutManager);
    }

    /**
     * Swipes the top card away with the layout manager's swipe animation setting.
     */
    public void swipe() {
        CardStackLayoutManager manager = (CardStackLayoutManager) getLayoutManager();
        if (manager != null) {
            // The layout manager drops this request when canSwipe refuses the position.
            smoothScrollToPosition(manager.state.topPosition + 1);
        }
    }

    /** The index of the card on top; 0 without a layout manager. */
    public int getTopPosition() {
        CardStackLayoutManager manager = (CardStackLayoutManager) getLayoutManager();
        return manager != null ? manager.state.topPosition : 0;
    }

    /**
     * Brings the last swiped card back on top.
     */
    public void rewind() {
        CardStackLayoutManager manager = (CardStackLayoutManager) getLayoutManager();
        if (manager != null) {
            // The layout manager drops this request when canSwipe refuses it, such as a rewind at
            // position 0.
            smoothScrollToPosition(manager.state.topPosition - 1);
        }
    }
}
