package touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Dims a view while it is pressed and restores it on release or cancel; the touch is not
 * consumed, so clicks still reach the view. Kind 1 dims to half opacity, other kinds to 0.7.
 */
class DimButtonTouchListener(private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.alpha = if (kind == 1) 0.5f else 0.7f
            // Cancel restores the view too, so an interrupted press never leaves it dimmed.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = 1f
        }
        // Returning false leaves the event to the view, so its press state and click still happen.
        return false
    }
}
