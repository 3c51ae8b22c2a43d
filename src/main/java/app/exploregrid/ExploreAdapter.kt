package app.exploregrid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import adapter.ListItem
import app.chat2.FeedItemHolder
import app.databinding.UserCardBinding
import app.databinding.UserCompactBinding
import app.databinding.UserListBinding
import explore.ExploreItem
import explorecallback.ExploreCallback
import me.melsavex.app.R
import me.melsavex.common.model.main.Explore

/**
 * Grid of explore cards (ExploreLargeItem, ExploreSmallItem, other explore items in the compact
 * card). Taps go to listener; allowOpen tells the screen whether a tap may open the user (the
 * who-liked list keeps them closed for non-premium users).
 */
class ExploreAdapter(var allowOpen: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: ExploreClickListener? = null

    var exploreList: ArrayList<ListItem> = ArrayList()

    /** Hands the holders' taps to whatever listener is set when the tap happens. */
    private val forward = object : ExploreCallback {
        // The listener is read at tap time, so it can be set after the holders exist. With no
        // listener the tap is dropped.
        override fun onItemClick(data: Explore) {
            listener?.onExploreSelected(data)
        }
    }

    override fun getItemCount(): Int = exploreList.size

    /**
     * A row that is not an ExploreItem is shown as type 1, the card layout.
     */
    override fun getItemViewType(position: Int): Int = (exploreList[position] as? ExploreItem)?.type ?: 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // 0 is the centered list layout and 1 the card. Every other type uses the compact card.
        return when (viewType) {
            0 -> FeedItemHolder(
                DataBindingUtil.inflate<UserListBinding>(inflater, R.layout.item_tab_near_by_center, parent, false),
                forward
            )
            1 -> FeedItemHolder(
                DataBindingUtil.inflate<UserCardBinding>(inflater, R.layout.item_tab_near_by, parent, false),
                forward
            )
            else -> FeedItemHolder(
                DataBindingUtil.inflate<UserCompactBinding>(inflater, R.layout.item_tab_near_by_upscale, parent, false),
                forward
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder this adapter creates is a FeedItemHolder, so this cast holds.
        val item = exploreList[position]
        (holder as FeedItemHolder).bind(item)
        holder.item = item
    }

    /** Whether the rows may be opened: the who-liked list unlocks them for premium users ([allowOpen]). */
    var unlocked: Boolean
        get() = allowOpen
        set(value) { allowOpen = value }
}
