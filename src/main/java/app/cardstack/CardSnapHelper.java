/*
 * Turns the end of a drag or fling on the top card into a card animation rather than a snap
 * scroll. findTargetSnapPosition stores absolute fling velocities. calculateDistanceToFinalSnap
 * reads them together with the top card's displacement, starts a SwipeAnimation through the layout
 * manager and reports zero distance. findSnapView offers the top card only while it is displaced.
 */
package app.cardstack;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import me.melsavex.customlibs.cardstackview.CardStackLayoutManager;

import app.cardstack.model.Direction;
import app.cardstack.model.SwipeAnimationSetting;
import app.util.DefinitionFactory;

public final class CardSnapHelper extends SnapHelper {
    /**
     * Written by findTargetSnapPosition. Both velocities are reset to 0 only in the branch that
     * sets targetPosition, so other outcomes leave them in place for the next decision.
     */
    public int velocityX = 0;
    public int velocityY = 0;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        if(layoutManager instanceof CardStackLayoutManager) {
            CardStackLayoutManager cardStackLayoutManager = (CardStackLayoutManager) layoutManager;
            if(cardStackLayoutManager.findViewByPosition(cardStackLayoutManager.state.topPosition) != null) {
                int translationX = (int)view.getTranslationX();
                int translationY = (int)view.getTranslationY();
                if(translationX != 0 || translationY != 0) {
                    RecyclerView.SmoothScroller swipeAnimation;
                    // For example, translationX 400 on a card 1000 px wide gives 0.4.
                    float abs = (float) Math.abs(translationX) / view.getWidth();
                    float abs1 = (float) Math.abs(translationY) / view.getHeight();

                   // For example, a 3000 px/s fling gives speed 2.
                   int maxVelocity = Math.max(this.velocityX, this.velocityY);
                   // 3 for a slow fling, 2 for a medium one, 1 for a fast one
                   int speed = maxVelocity < 1000 ? 3 : (maxVelocity < 5000 ? 2 : 1);

                    StackSettings settings = cardStackLayoutManager.settings;
                    CardStackState cardStackState = cardStackLayoutManager.state;
                    // Speed 1 skips the threshold test. Otherwise either ratio must exceed
                    // swipeThresholdRatio, so with 0.3 a ratio of 0.4 passes and 0.25 does not.
                    if (speed != 1 && !(settings.swipeThresholdRatio < abs) && !(settings.swipeThresholdRatio < abs1)) {
                        // Neither flung fast nor dragged past the threshold: the card goes back
                        swipeAnimation = new SwipeAnimation(4, cardStackLayoutManager);
                    } else if(settings.swipeDirections.contains(cardStackState.getDirection())) {
                        // Reached only for an allowed drag direction; the next card becomes the
                        // target.
                        cardStackState.targetPosition = cardStackState.topPosition + 1;
                        Direction defaultDirection = Direction.Left;
                        new AccelerateInterpolator();
                        SwipeAnimationSetting swipeAnimationSetting = settings.swipeAnimationSetting;
                        // Replaces the shared swipe setting with one timed by the speed bucket,
                        // keeping its direction and interpolator. SwipeAnimation reads this
                        // setting, and later swipes inherit it.
                        swipeAnimationSetting = new SwipeAnimationSetting(swipeAnimationSetting.direction, DefinitionFactory.toDuration(speed), swipeAnimationSetting.interpolator);
                        settings.swipeAnimationSetting = swipeAnimationSetting;
                        this.velocityX = 0;
                        this.velocityY = 0;
                        swipeAnimation = new SwipeAnimation(3, cardStackLayoutManager);
                    } else {
                       swipeAnimation = new SwipeAnimation(4, cardStackLayoutManager);
                    }

                    swipeAnimation.setTargetPosition(cardStackState.topPosition);
                    layoutManager = cardStackLayoutManager;
                    ((CardStackLayoutManager) layoutManager).startSmoothScroll(swipeAnimation);
                }
            }
        }

        // Always {0, 0}, so SnapHelper's own scroll has no distance to cover; the motion comes
        // only from the scroller started above.
        return new int[2];
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
         View topView;
        if (layoutManager instanceof CardStackLayoutManager) {
            CardStackLayoutManager cardStackLayoutManager = (CardStackLayoutManager) layoutManager;
             topView = cardStackLayoutManager.findViewByPosition(cardStackLayoutManager.state.topPosition);
            if (topView != null) {
                int translationX = (int)topView.getTranslationX();
                int translationY = (int)topView.getTranslationY();
                // A card at rest yields null, so SnapHelper has nothing to snap.
                if (translationX == 0 && translationY == 0) {
                     topView = null;
                 }

                 return topView;
            }
        }

         topView = null;
         return  topView;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Signs are dropped so both fling directions count alike; -1 is returned for any other
        // layout manager.
        this.velocityX = Math.abs(velocityX);
        this.velocityY = Math.abs(velocityY);
        return layoutManager instanceof CardStackLayoutManager?((CardStackLayoutManager)layoutManager).state.topPosition:-1;
    }
}
