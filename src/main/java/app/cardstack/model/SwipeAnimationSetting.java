package app.cardstack.model;

import android.view.animation.Interpolator;

import app.cardstack.HasDirection;

/**
 * How an automatic swipe animates: the direction the card leaves in, its duration in ms and the
 * interpolator.
 */
public final class SwipeAnimationSetting implements HasDirection {
    public final Direction direction;
    public final int duration;
    public final Interpolator interpolator;

    /**
     * Values are stored as given: a zero or negative duration is not rejected.
     */
    public SwipeAnimationSetting(Direction direction, int duration, Interpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    /** A swipe in direction with the stack's default 200 ms and accelerate interpolator. */
    public SwipeAnimationSetting(Direction direction) {
        // Each setting gets its own interpolator, so two settings never share one instance.
        this(direction, 200, new android.view.animation.AccelerateInterpolator());
    }

    @Override
    public Direction getDirection() {
        return direction;
    }
}
