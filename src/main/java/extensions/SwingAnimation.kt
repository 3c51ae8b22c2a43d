package extensions

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import me.melsavex.app.R

/**
 * Rocks the view a few degrees either way, over and over, to draw the eye to it. A second call
 * while it swings does nothing.
 */
fun View.runSwingAnimation() {
    // The tag marks a running swing, so repeated calls don't stack animators.
    if (getTag(R.id.tag_swing_animator) is ObjectAnimator) return
    // Swings between -6 and 6 degrees and ends upright, 1000 ms per cycle; the 1000 ms delay
    // applies only before the first cycle.
    val animator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, -6f, 6f, -6f, 6f, 0f).apply {
        duration = 1000
        startDelay = 1000
        repeatCount = ValueAnimator.INFINITE
    }
    setTag(R.id.tag_swing_animator, animator)
    animator.start()
}

/** Stops the swing started by [runSwingAnimation] and puts the view back upright. */
fun View.stopSwing() {
    (getTag(R.id.tag_swing_animator) as? ObjectAnimator)?.cancel()
    // Clearing the tag lets the next runSwingAnimation start afresh.
    setTag(R.id.tag_swing_animator, null)
    // cancel leaves the view at whatever angle it had reached.
    rotation = 0f
}
