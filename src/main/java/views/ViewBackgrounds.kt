package views

import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * Gives the view a rounded rectangle background of [color], with a [strokeWidth] px border of
 * [strokeColor] when that is not null.
 */
fun View.setBackgroundWithStroke(radius: Float, color: Int, strokeColor: Int?, strokeWidth: Int) {
    background = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = radius
        setColor(color)
        // With a null strokeColor no border is drawn and strokeWidth is ignored.
        if (strokeColor != null) setStroke(strokeWidth, strokeColor)
    }
}

/**
 * Changes only the fill colour of a background set by [setBackgroundWithStroke]; any other
 * background is replaced by a plain colour.
 */
fun View.updateBackgroundColor(color: Int) {
    val drawable = background
    if (drawable is GradientDrawable) {
        // Only the fill changes, so the corners and stroke set by setBackgroundWithStroke stay.
        drawable.setColor(color)
    } else {
        setBackgroundColor(color)
    }
}
