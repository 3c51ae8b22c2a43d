/*
 * Turns a click into onAction on the owner holder's callback, cast to CardMatchCallback: action 0
 * sends code 3, any other action sends 4.
 */
package app.feed

import android.view.View
import app.chat2.FeedItemHolder
import app.explore.CardMatchCallback

internal class ActionClickListener(
    private val owner: FeedItemHolder,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(p1: View?) {
        when (action) {
            0 -> (owner.callback as CardMatchCallback).onAction(3)
            else -> (owner.callback as CardMatchCallback).onAction(4)
        }
    }
}
