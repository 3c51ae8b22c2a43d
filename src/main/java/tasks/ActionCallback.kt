package tasks

import android.view.View
import app.match.card.ReactionViewHolder

/**
 * Int-switch action that a card holder hands to its screen (CardMatchCallback.setOnCardAction),
 * for the screen to run later. Kind 5: the match card's reaction buttons, hidden when its
 * preview items are bound, show again.
 */
class ActionCallback(private val owner: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> {
                // Every kind takes this branch; owner must be a ReactionViewHolder or the cast
                // throws ClassCastException.
                val holder = owner as ReactionViewHolder
                (holder.binding.actionsLayout as View).visibility = View.VISIBLE
            }
        }
    }
}
