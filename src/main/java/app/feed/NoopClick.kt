package app.feed

import android.view.View

/**
 * A click that does nothing (id 0: the first photo of an explore card's triple row, whose real
 * listener is set when the row is bound); it keeps the view clickable meanwhile.
 */
class NoopClick(private val id: Int) : View.OnClickListener {
    /**
     * This is empty on purpose, and id plays no part in it.
     */
    override fun onClick(view: View?) {}
}
