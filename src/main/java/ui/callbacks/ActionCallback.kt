package ui.callbacks

import android.content.Context
import android.view.View
import app.databinding.ItemExploreCardBinding

/**
 * Int-switch (context, isPremium) callback that a screen answers through
 * CardMatchCallback.checkPremium. Kind 4: the card's action bar (AdCardViewHolder) hides the
 * coin-priced option frames for premium users and shows them otherwise.
 */
class ActionCallback(private val owner: Any, private val kind: Int) : (Context, Boolean) -> Unit {
    override fun invoke(context: Context, isPremium: Boolean) {
        // Every kind takes the else branch, so owner must be an ItemExploreCardBinding whatever
        // the kind.
        when (kind) {
            else -> {
                val binding = owner as ItemExploreCardBinding
                // GONE rather than INVISIBLE, so hidden frames take no room in the bar.
                val visibility = if (isPremium) View.GONE else View.VISIBLE
                binding.frameOptionStart.visibility = visibility
                binding.frameOptionMiddle.visibility = visibility
                binding.frameOptionEnd.visibility = visibility
            }
        }
    }
}
