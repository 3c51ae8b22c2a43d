package extensions

import android.view.View

/** A rounded solid background: [cornerRadius] in px, filled with [solidColor]. */
fun View.setRoundBackground(cornerRadius: Float, solidColor: Int) = setShape(cornerRadius, solidColor)
