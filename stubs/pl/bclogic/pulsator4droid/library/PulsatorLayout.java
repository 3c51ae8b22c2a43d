package pl.bclogic.pulsator4droid.library;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Pulsator4Droid's PulsatorLayout (not served): a layout whose start() makes it pulse
 * (its alpha goes down and back up, again and again) and stop() ends the pulse.
 */
public class PulsatorLayout extends FrameLayout {
    private ObjectAnimator animator;

    public PulsatorLayout(Context context) {
        this(context, null);
    }

    public PulsatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (animator != null && animator.isStarted()) {
            return;
        }
        // Fades the layout's own alpha; the library draws expanding circles instead.
        animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setAlpha(1f);
    }

    public boolean isStarted() {
        return animator != null && animator.isStarted();
    }
}
