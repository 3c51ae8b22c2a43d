package app.chatlist.holders

import adapter.ListItem
import app.chat.list.ConversationListener
import app.databinding.TwoLineItemBinding
import conversation.DateHeaderItem
import viewholder.BaseViewHolder

/**
 * The who-liked tile at the head of the matched list: the number of likes (the header's count) and its caption. A tap
 * reports the DateHeaderItem to [listener].
 */
class UnreadBadgeViewHolder(private val binding: TwoLineItemBinding, val listener: ConversationListener) :
    BaseViewHolder<ListItem>(binding.root) {

    init {
        // Set once: item is read at tap time, so rebinding needs no new listener.
        itemView.setOnClickListener { listener(item) }
    }

    override fun bind(item: ListItem) {
        // Any other item type leaves the tile unchanged.
        val header = item as? DateHeaderItem ?: return
        // The binding holds tv_likes first, then tv_num.
        binding.secondText.text = header.timestamp.toString()
        binding.firstText.setText(me.melsavex.app.R.string.feature_liked_you_title)
    }
}
