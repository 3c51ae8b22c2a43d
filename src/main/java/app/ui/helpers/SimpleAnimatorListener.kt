/*
 * An animator listener whose end callback does nothing.
 */
package app.ui.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class SimpleAnimatorListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
    }
}
