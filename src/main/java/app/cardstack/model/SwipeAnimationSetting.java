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

    public SwipeAnimationSetting(Direction direction, int duration, Interpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    @Override
    public Direction getDirection() {
        return direction;
    }
}
