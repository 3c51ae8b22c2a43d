/*
 * Runs a card movement as a RecyclerView smooth scroll, with type choosing what happens. onStart
 * sets state.swipeType to a value other than 1, which makes CardStackState.canSwipe refuse new
 * swipes, and may report onSwipeStarted. onTargetFound or onSeekTargetStep set the distance,
 * duration and interpolator from the stack settings. onStop reports a rewind or a cancel to the
 * listener. Offsets come from the state's width and height and from a setting's direction ordinal.
 */
package app.cardstack;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.melsavex.customlibs.cardstackview.CardStackLayoutManager;

import app.callbacks.Durations;
import app.cardstack.model.RewindAnimationSetting;
import app.cardstack.model.SwipeAnimationSetting;
import app.cardstack.model.SwipeListener;

public final class SwipeAnimation extends RecyclerView.SmoothScroller {
    /**
     * Passed through Durations.ordinal to select the case in onStart, onTargetFound and onStop,
     * but compared raw against 2 in onSeekTargetStep.
     */
    public final int type;
    public final CardStackLayoutManager layoutManager;

    public SwipeAnimation(int i, CardStackLayoutManager cardStackLayoutManager) {
        this.type = i;
        this.layoutManager = cardStackLayoutManager;
    }

    @Override
    public final void onSeekTargetStep(int i, int i2, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        // Used while the target view is not laid out yet; only raw type 2 moves, by the negated
        // rewind offsets.
        if (this.type == 2) {
            RewindAnimationSetting rewindAnimationSetting = this.layoutManager.settings.rewindAnimationSetting;
            action.update(
                    -1 * this.getHorizontalOffset(rewindAnimationSetting),
                    getVerticalOffset(rewindAnimationSetting) * -1,
                    rewindAnimationSetting.duration,
                    rewindAnimationSetting.interpolator
            );
        }
    }

    /**
     * Ordinal 0 gives -2 × width, ordinal 1 gives 2 × width, and any other ordinal gives 0; for
     * example, width 1080 with ordinal 1 gives 2160.
     */
    public final int getHorizontalOffset(HasDirection hasDirection) {
        CardStackState cardStackState = this.layoutManager.state;
        int direction = hasDirection.getDirection().ordinal();
        int width;
        if (direction != 0) {
            if (direction != 1) {
                return 0;
            }

            width = cardStackState.width;
        } else {
            width = -cardStackState.width;
        }

        return width * 2;
    }

    public final int getVerticalOffset(HasDirection hasDirection) {
        CardStackState cardStackState = this.layoutManager.state;
        int direction = hasDirection.getDirection().ordinal();
        int height;

        // Ordinals 0 and 1 give a quarter of the height (for example, 1920 gives 480). Ordinal 2
        // gives -2 × height, ordinal 3 gives 2 × height, and any other ordinal gives 0.
        if (direction != 0 && direction != 1) {

            if (direction != 2) {
                if (direction != 3) {
                   return 0;
                } else {
                    height = cardStackState.height;
                }
            } else {
                height = -cardStackState.height;
            }

            return height * 2;
        } else {
            return cardStackState.height / 4;
        }

    }

    @Override
    public final void onStart() {
        CardStackLayoutManager cardStackLayoutManager = this.layoutManager;
        SwipeListener swipeListener = cardStackLayoutManager.listener;
        CardStackState cardStackState = cardStackLayoutManager.state;
        switch (Durations.ordinal(this.type)) {
            // Cases 0 and 2 also report onSwipeStarted for the top position; cases 1 and 3 only
            // set swipeType.
            case 0:
                cardStackState.swipeType = 4;
                cardStackLayoutManager.getTopView();
                swipeListener.onSwipeStarted(cardStackState.topPosition);
                return;
            case 1:
                cardStackState.swipeType = 3;
                return;
            case 2:
                cardStackState.swipeType = 6;
                cardStackLayoutManager.getTopView();
                swipeListener.onSwipeStarted(cardStackState.topPosition);
                return;
            case 3:
                cardStackState.swipeType = 3;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStop() {
        CardStackLayoutManager cardStackLayoutManager = this.layoutManager;
        SwipeListener swipeListener = cardStackLayoutManager.listener;
        // Case 1 reports a finished rewind and then the card now at topPosition; case 3 reports a
        // cancel; cases 0 and 2 report nothing.
        switch (Durations.ordinal(this.type)) {
            case 1:
                swipeListener.onRewound();
                cardStackLayoutManager.getTopView();
                swipeListener.onCardAppeared(cardStackLayoutManager.state.topPosition);
                return;
            case 2:
                return;
            case 3:
                swipeListener.onCanceled();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        // The view's current translation drives cases 1 to 3; the int casts drop sub-pixel parts.
        int translationX = (int)view.getTranslationX();
        int translationY = (int)view.getTranslationY();
        switch (Durations.ordinal(this.type)) {
            case 0:
                SwipeAnimationSetting swipeAnimationSetting = this.layoutManager.settings.swipeAnimationSetting;
                // Both offsets are negated before use, as in onSeekTargetStep.
                action.update(
                        -1 * this.getHorizontalOffset(swipeAnimationSetting),
                        -1 * this.getVerticalOffset(swipeAnimationSetting),
                        swipeAnimationSetting.duration,
                        swipeAnimationSetting.interpolator
                );
                return;
            case 1:
                RewindAnimationSetting rewindAnimationSetting = this.layoutManager.settings.rewindAnimationSetting;
                // Cases 1 and 3 scroll by the card's own translation with rewind timing; for
                // example, a card at x=150 gets dx=150.
                action.update(translationX, translationY, rewindAnimationSetting.duration, rewindAnimationSetting.interpolator);
                return;
            case 2:
                // Continue the card's current movement well past the screen edge
                SwipeAnimationSetting swipeAnimationSetting1 = this.layoutManager.settings.swipeAnimationSetting;
                // For example, translationX 150 becomes dx -1500, with the swipe setting's
                // duration.
                action.update(-translationX * 10, -translationY * 10, swipeAnimationSetting1.duration, swipeAnimationSetting1.interpolator);
                return;
            case 3:
                RewindAnimationSetting rewindAnimationSetting2 = this.layoutManager.settings.rewindAnimationSetting;
                action.update(translationX, translationY, rewindAnimationSetting2.duration, rewindAnimationSetting2.interpolator);
                return;
            default:
                return;
        }
    }
}
