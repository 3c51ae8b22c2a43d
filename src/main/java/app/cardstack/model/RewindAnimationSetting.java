package app.cardstack.model;

import android.view.animation.Interpolator;

import app.cardstack.HasDirection;

/**
 * How an automatic rewind animates: the direction the card comes back from, its duration in ms
 * and the interpolator.
 */
public final class RewindAnimationSetting implements HasDirection {
    public final Direction direction;
    public final int duration;
    public final Interpolator interpolator;

    /**
     * Values are stored as given: the duration is not checked and the direction is not
     * null-checked.
     */
    public RewindAnimationSetting(Direction direction, int duration, Interpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    /**
     * Lets the stack read a rewind's direction the same way it reads a swipe's, through
     * HasDirection.
     */
    @Override
    public Direction getDirection() {
        return direction;
    }
}
