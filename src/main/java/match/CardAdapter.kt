/*
 * A list adapter for the match screen that builds each row as a ReactionViewHolder from
 * ContentBinding and passes the screen's MatchActivity to it as the CardMatchCallback.
 */
package match

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatItemDiffCallback
import app.databinding.ContentBinding
import app.explore.CardMatchCallback
import app.match.card.ReactionViewHolder
import me.melsavex.app.ui.match.MatchActivity
import ui.base.ScreenListAdapter

class CardAdapter(callBack: MatchActivity) :
    ScreenListAdapter(ChatItemDiffCallback(14)) {
    val callBack: CardMatchCallback = callBack

    /**
     * viewType is ignored, so every position gets the same layout; the binding is inflated without
     * attaching because the RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).let { inflater ->
            ReactionViewHolder(ContentBinding.inflate(inflater, parent, false), callBack)
        }

}
