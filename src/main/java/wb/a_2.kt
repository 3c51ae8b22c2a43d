package wb

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView

/**
 * What a swiped chat row draws behind itself: the canvas and row being drawn (a to e), the
 * background colour f, the label h in colour i and typeface j, the label's margin g from the row's
 * edge, and the background's top/right/bottom padding k.
 */
class a_2(
    val a: Canvas,
    val b: RecyclerView,
    val c: RecyclerView.ViewHolder,
    val d: Float,
    val e: Int
) {
    var f: Int = 0
    /**
     * 16dp in pixels at the list's density, truncated: density 2.5 gives 40.
     */
    var g: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, b.context.resources.displayMetrics).toInt()
    var h: String? = null
    var i: Int = Color.DKGRAY
    var j: Typeface = Typeface.SANS_SERIF
    /**
     * Three entries, top, right and bottom, all 0 until set.
     */
    val k: IntArray = IntArray(3)
}
