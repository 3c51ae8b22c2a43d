package views

import android.view.View
import androidx.core.view.ViewCompat

/** A view's depth: elevation plus translation Z. */
object ViewElevation {
    /**
     * Elevation plus translationZ: for example, 4 + 2 gives 6.
     */
    @JvmStatic
    fun getZ(view: View): Float = ViewCompat.getZ(view)
}
