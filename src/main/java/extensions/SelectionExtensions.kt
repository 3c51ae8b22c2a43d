package extensions

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.view.View

/** The stroke colour each card was last animated to. */
private val selectionColors = java.util.WeakHashMap<View, Int>()

/**
 * Outlines a card (stroke width in px, fill colour) and animates its stroke from the current
 * colour to [strokeColor] over [duration] ms; used to mark the picked plan.
 */
fun View.animateSelection(strokeWidth: Float, fillColor: Int, strokeColor: Int, duration: Int) {
    // An existing GradientDrawable is reused, so its shape and radius stay; otherwise a plain one
    // is installed.
    val drawable = (background as? GradientDrawable) ?: GradientDrawable().also { background = it }
    drawable.setColor(fillColor)
    // On the first call nothing is stored, so it animates from the target colour to itself and no
    // change shows.
    val from = selectionColors[this] ?: strokeColor
    // Stored before animating, so a quick second call starts from this target, not from the colour
    // shown mid-animation.
    selectionColors[this] = strokeColor
    ValueAnimator.ofObject(ArgbEvaluator(), from, strokeColor).apply {
        this.duration = duration.toLong()
        // The width is truncated to whole pixels, for example 2.7 becomes 2.
        addUpdateListener { drawable.setStroke(strokeWidth.toInt(), it.animatedValue as Int) }
        start()
    }
}

/** A rounded background (corner radius in px) filled with [fillColor], with a stroke. */
fun View.animateStroke(cornerRadius: Float, fillColor: Int, strokeColor: Int, strokeWidth: Int) {
    background = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        this.cornerRadius = cornerRadius
        setColor(fillColor)
        setStroke(strokeWidth, strokeColor)
    }
}
