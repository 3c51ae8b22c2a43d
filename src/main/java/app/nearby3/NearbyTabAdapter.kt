/*
 * Builds list cells for the nearby tab, where each item's BaseItem.viewType() picks one of four
 * layouts. Every holder gets the fragment as its ExploreCallback. Items are compared by
 * ChatItemDiffCallback through the ScreenListAdapter base.
 */
package app.nearby3

import ui.base.ScreenListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.databinding.AdBaseBinding
import app.databinding.UserCardBaseBinding
import app.databinding.UserCompactBaseBinding
import app.databinding.UserListBaseBinding
import app.chat.ChatItemDiffCallback
import dto.BaseItem
import app.chat2.ChatMessageViewHolder
import app.chat2.FeedItemHolder
import me.melsavex.app.R
import app.nearby2.NearbyFragment
import explorecallback.ExploreCallback
import viewholder.BaseViewHolder

class NearbyTabAdapter(callBack: NearbyFragment): ScreenListAdapter(ChatItemDiffCallback(11)) {
    /**
     * Typed as ExploreCallback, so the NearbyFragment passed in is used only through that
     * interface.
     */
    val callBack : ExploreCallback

    init {
        this.callBack = callBack
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Every item must be a BaseItem, or the cast throws.
        return (item as BaseItem).viewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val listener = callBack
        val viewHolder: BaseViewHolder<*>
        // Type 0 uses the center layout, 2 the upscale layout and 3 the ad layout; 1 and any other
        // value fall through to the default card.
        when (viewType) {
            0 -> {// center
                val mInflater = LayoutInflater.from(parent.context)
                val binding: UserListBaseBinding =
                    DataBindingUtil.inflate<UserListBaseBinding>(mInflater, R.layout.item_tab_near_by_center, parent, false)
                viewHolder = FeedItemHolder(binding, listener)
            }
            2 -> { // upscale
                val mInflater = LayoutInflater.from(parent.context)
                val binding: UserCompactBaseBinding =
                    DataBindingUtil.inflate<UserCompactBaseBinding>(mInflater, R.layout.item_tab_near_by_upscale, parent, false)
                viewHolder = FeedItemHolder(binding, listener)
            }
            3 -> { // ads
                val mInflater = LayoutInflater.from(parent.context)
                val binding: AdBaseBinding =
                    DataBindingUtil.inflate<AdBaseBinding>(mInflater, R.layout.item_add, parent, false)

                // The cast assumes the list uses a StaggeredGridLayoutManager. Setting isFullSpan
                // makes the ad stretch across all columns.
                val params = binding.container.layoutParams as StaggeredGridLayoutManager.LayoutParams
                params.isFullSpan = true
                binding.container.layoutParams = params

                // Ads use ChatMessageViewHolder, while all the user layouts use FeedItemHolder.
                viewHolder = ChatMessageViewHolder(binding, listener)
            }
            else -> {
                val mInflater = LayoutInflater.from(parent.context)
                val binding: UserCardBaseBinding =
                    DataBindingUtil.inflate<UserCardBaseBinding>(mInflater, R.layout.item_tab_near_by, parent, false)
                viewHolder = FeedItemHolder(binding, listener)
            }
        }
        return viewHolder
    }
}
