/*
 * Maps the chat list's items to three row kinds and builds a holder for each. Conversation rows
 * use ConversationRowBinding with the fragment as listener. The empty item gets a
 * MessageListBinding assembled by hand from views found in the inflated layout. Ad items get an
 * AdsRowBinding with the activity. getItemViewType and onCreateViewHolder must agree on 0, 1 and
 * 2, and any other item class or type throws InvalidClassException.
 */
package app.chat.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import chat.holders.ConversationViewHolder
import conversation.ConversationAdsItem
import conversation.ConversationEmptyItem
import conversation.ConversationRowItem
import app.chat2.FeedItemHolder
import app.chatlist.holders.RecentChatViewHolder
import ui.base.ScreenListAdapter
import me.melsavex.app.R
import app.databinding.AdsRowBinding
import app.databinding.ConversationRowBinding
import app.databinding.MessageListBinding
import app.chat.ChatItemDiffCallback
import views.ViewFinder
import java.io.InvalidClassException

class ConversationAdapter(callBack: ConversationFragment, activity: androidx.fragment.app.FragmentActivity) :
    ScreenListAdapter(ChatItemDiffCallback(7)) {

    /**
     * The fragment is kept only as its ConversationListener, which is what the conversation row
     * holders are given.
     */
    private val callBack: ConversationListener = callBack
    private val activity: Activity = activity

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ConversationRowItem -> {
                0
            }
            is ConversationEmptyItem -> {
                1
            }
            is ConversationAdsItem -> {
                2
            }
            else -> {
                // getItem is read again for the message, so the rejected item's string form
                // appears in the exception.
                throw InvalidClassException("Not support item ${getItem(position)}")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (type) {
            0 -> {
                val itemView = inflater.inflate(R.layout.item_conversation_row, parent, false);
                RecentChatViewHolder(ConversationRowBinding.bind(itemView),callBack)
            }
            1 -> {
                val itemBinding = inflater.inflate(R.layout.item_row_empty, parent, false);
                // Each required child is looked up in the inflated root, and a missing one throws
                // NullPointerException naming its resource id before any holder is built.
                val icEmpty = ViewFinder.findChildViewById(R.id.ic_empty, itemBinding) as AppCompatImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + itemBinding.resources.getResourceName(R.id.ic_empty))
                val tvDesc = ViewFinder.findChildViewById(R.id.tv_desc, itemBinding) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: " + itemBinding.resources.getResourceName(R.id.tv_desc))
                val tvTitle = ViewFinder.findChildViewById(R.id.tv_title, itemBinding) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: " + itemBinding.resources.getResourceName(R.id.tv_title))
                // The layout's root must be a ConstraintLayout or this cast throws
                // ClassCastException.
                ConversationViewHolder(MessageListBinding(
                    itemBinding as ConstraintLayout,
                    icEmpty,
                    tvDesc,
                    tvTitle,
                    9
                ))
            }
            2 -> {
                FeedItemHolder(AdsRowBinding.inflate(inflater,parent), activity)
            }

            else -> {
                throw InvalidClassException("Not support this type $type")
            }
        }
    }


    /** The row at [position], for the swipe callback. */
    public override fun getItem(position: Int): adapter.ListItem = super.getItem(position)
}
