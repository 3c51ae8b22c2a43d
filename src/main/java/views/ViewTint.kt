package views

import android.view.View

/** Tints the view's current background drawable with [color]; a view without one is unchanged. */
fun View.setTint(color: Int) {
    // mutate keeps the tint off other views that share this drawable's state.
    background?.mutate()?.setTint(color)
}
