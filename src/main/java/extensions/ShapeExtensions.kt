package extensions

import android.graphics.drawable.GradientDrawable
import android.view.View

/** A rounded solid background (corner radius in px), with an optional stroke of that width. */
fun View.setShape(cornerRadius: Float, color: Int, strokeWidth: Int = 0, strokeColor: Int = color) {
    // Replaces any background the view had.
    background = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        this.cornerRadius = cornerRadius
        setColor(color)
        // A width of 0 or less draws no stroke; strokeColor defaults to the fill colour.
        if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
    }
}
