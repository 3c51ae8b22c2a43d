package listeners

import android.view.View
import app.chat2.ChatMessageViewHolder
import app.chat2.FeedItemHolder
import app.explore.ExploreFragment

/**
 * R8-merged click listener: id picks the owner's type and what a click does.
 * - 19: the explore report sheet's send button (owner ExploreFragment): reports the card on top
 *   for the chosen reason; nothing is sent while no reason is chosen.
 * - 7, 9, 22: a FeedItemHolder row (message, report reason, language) hands its item to the
 *   holder's callback.
 * - 8, 16: a ChatMessageViewHolder row (reply, conversation) hands its item to the holder's
 *   callback.
 */
class ClearClickListener(private val owner: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (id) {
            19 -> {
                val fragment = owner as ExploreFragment
                val reason = fragment.reportReasons.getOrNull(fragment.selectedReason) ?: return
                fragment.viewModel.report(reason.getData() as String)
            }
            8, 16 -> {
                val holder = owner as ChatMessageViewHolder
                @Suppress("UNCHECKED_CAST")
                (holder.callBack as? (Any?) -> Any?)?.invoke(holder.item)
            }
            else -> {
                val holder = owner as FeedItemHolder
                @Suppress("UNCHECKED_CAST")
                (holder.callback as? (Any?) -> Any?)?.invoke(holder.item)
            }
        }
    }
}
