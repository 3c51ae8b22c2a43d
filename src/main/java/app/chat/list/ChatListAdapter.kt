/*
 * Decides which of two row layouts each list item uses and builds the view holder for it.
 * getItemViewType maps ConversationItem to 0 and DateHeaderItem to 1, and onCreateViewHolder
 * relies on those same two numbers, so both methods must change together. Each branch inflates a
 * layout, looks up its required child views one at a time, and wraps them in a binding. The holder
 * receives the fragment's callback; a missing child view raises an exception that names the view.
 */
package app.chat.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import conversation.ConversationItem
import conversation.DateHeaderItem
import java.io.InvalidClassException
import me.melsavex.app.R
import me.melsavex.app.R.id as Ids
import app.chat.ChatItemDiffCallback
import app.chat2.ChatMessageViewHolder
import app.chatlist.holders.UnreadBadgeViewHolder
import app.databinding.MessageListBinding
import app.databinding.TwoLineItemBinding
import ui.base.ScreenListAdapter
import views.ViewFinder

class ChatListAdapter(callBack: ConversationFragment) :
    ScreenListAdapter(ChatItemDiffCallback(8)) {

    /**
     * The constructor's fragment is stored under the ConversationCallback type, so
     * ConversationFragment must implement that interface for this assignment to compile.
     */
    val callback: ConversationCallback = callBack

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when (item) {
            is ConversationItem -> {
                0
            }
            is DateHeaderItem -> {
                1
            }
            else -> {
                // Any other item class ends the layout pass with an exception rather than falling
                // back to a default row.
                throw InvalidClassException("Not support item $item")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val listener = callback

        return when(viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.item_conversation, parent, false)
                // id reported when a required child view is missing
                var missingId = Ids.img_active
                // missingId is moved forward just before each lookup, so the error names the first
                // absent child. If img_active is found but img_avatar is not, the message reports
                // img_avatar.
                val imgActive = ViewFinder.findChildViewById(Ids.img_active, view) as ShapeableImageView?
                if (imgActive != null) {
                    missingId = Ids.img_avatar
                    val imgAvatar = ViewFinder.findChildViewById(Ids.img_avatar, view) as ShapeableImageView?
                    if (imgAvatar != null) {
                        missingId = Ids.tv_name
                        val tvName = ViewFinder.findChildViewById(Ids.tv_name, view) as TextView?
                        if (tvName != null) {
                            // The inflated root is cast to LinearLayout, so a layout with a
                            // different root type fails here with a ClassCastException.
                            val binding = MessageListBinding(view as LinearLayout, imgActive, imgAvatar, tvName, 6)
                            return ChatMessageViewHolder(binding, listener)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            1 -> {
                val view = inflater.inflate(R.layout.item_who_liked, parent, false)
                // id reported when a required child view is missing
                var missingId = Ids.tv_likes
                // Same checks as the type 0 branch: tv_likes is looked up first, then tv_num, and
                // the first one that is absent is reported.
                val tvLikes = ViewFinder.findChildViewById(Ids.tv_likes, view) as TextView?
                if (tvLikes != null) {
                    missingId = Ids.tv_num
                    val tvNum = ViewFinder.findChildViewById(Ids.tv_num, view) as TextView?
                    if (tvNum != null) {
                        val binding = TwoLineItemBinding(view as LinearLayout, tvLikes, tvNum, 1)
                        return UnreadBadgeViewHolder(binding, listener)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> throw InvalidClassException("Not support this type $viewType")
        }

    }
}
