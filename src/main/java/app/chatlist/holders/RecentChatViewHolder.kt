package app.chatlist.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import adapter.ListItem
import app.chat.list.ConversationListener
import app.clicks.DispatchClickListener
import app.databinding.ConversationRowBinding
import app.util.loadAvatar
import conversation.ConversationRowItem
import feed.items.DescriptionItem
import viewholder.BaseViewHolder

/**
 * A row of the recent-chats list; [listener] is the screen its taps go to. Built on a
 * conversation row layout it shows a ConversationRowItem and reports a tap on the row with it; on
 * a plain text view, an explore card's DescriptionItem.
 */
class RecentChatViewHolder : BaseViewHolder<ListItem> {

    /**
     * Typed Any? because the text-row constructor accepts any screen; only the row constructor
     * requires a ConversationListener.
     */
    val listener: Any?
    private val binding: ConversationRowBinding?

    constructor(view: View, listener: Any?) : super(view) {
        this.listener = listener
        // With no binding, bind handles a DescriptionItem only and ignores any other item.
        this.binding = null
    }

    constructor(binding: ConversationRowBinding, listener: ConversationListener) : super(binding.root) {
        this.listener = listener
        this.binding = binding
        // item is read at tap time, so the click reports whatever row is bound then.
        itemView.setOnClickListener { listener(item) }
    }

    override fun bind(item: ListItem) {
        if (item is DescriptionItem) {
            // An explore card's description row (FeedAdapter); a clickable one shares the profile.
            (itemView as TextView).text = item.desc
            // A non-clickable item clears the listener, so a recycled view does not keep an old
            // one.
            itemView.setOnClickListener(if (item.isClickable) DispatchClickListener(20, item, this) else null)
            return
        }
        val binding = binding ?: return
        // Items of any other type leave the row as it was.
        val row = item as? ConversationRowItem ?: return
        // The row layout's binding holds: active dot, avatar, label, last message, name, time, unread.
        binding.primaryView.visibility = if (row.isActive) View.VISIBLE else View.GONE
        (binding.secondaryView as ImageView).loadAvatar(glide, row.avatar)
        binding.labelText.visibility = if (row.isPriorityMsg) View.VISIBLE else View.GONE
        binding.lastMessageText.text = row.lastMsg
        (binding.timeView as TextView).text = row.name
        (binding.nameHolder as TextView).text = row.time
        val unread = binding.unreadView as TextView
        unread.text = row.unreadMsgCount.toString()
        // A count of zero hides the badge, though its text is still set.
        unread.visibility = if (row.unreadMsgCount > 0) View.VISIBLE else View.GONE
    }
}
