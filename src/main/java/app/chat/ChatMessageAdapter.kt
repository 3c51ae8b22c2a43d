/*
 * Maps each chat list row to one of four message layouts and builds the matching view holder for
 * it. getItemViewType picks an integer type from the item's class. RecyclerView then passes that
 * integer to onCreateViewHolder, which inflates the layout, looks up every required child view by
 * ID and wraps them in a binding. That binding goes to a holder together with the shared callback.
 * A missing child view stops creation with a NullPointerException that names the resource, and an
 * unknown item class or view type throws InvalidClassException.
 */
package app.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import java.io.InvalidClassException
import me.melsavex.app.R
import me.melsavex.app.ui.chat.ChatActivity
import me.melsavex.customlibs.customview.GroupLinearImageView
import me.melsavex.customlibs.voiceplayer.VoicePlayerView
import app.chat.message.ReceiveReplyMessageItem
import app.chat.message.ReceivedMessageItem
import app.chat.message.SentMessageItem
import app.chat.message.SentReplyMessageItem
import app.chat2.ChatMessageViewHolder
import app.chat2.FeedItemHolder
import app.chat2.MediaMessageViewHolder
import app.databinding.ChatItemBinding
import app.databinding.ContentBinding
import app.databinding.ReplyTextBinding
import adapter.ListItem
import app.databinding.VariantBinding
import ui.base.ScreenListAdapter
import views.ViewFinder as ViewLookup

/**
 * The ChatActivity passed in becomes the one callback shared by every holder this adapter creates.
 */
class ChatMessageAdapter(callBack: ChatActivity) : ScreenListAdapter(ChatItemDiffCallback(0)) {

    /**
     * The activity is stored under the ItemCallback type, so holders reach it only through that
     * interface.
     */
    val callback: ItemCallback = callBack

    override fun getItemViewType(position: Int): Int {
        // The first matching is-branch wins, so if one item class ever extends another, the order
        // of these checks decides its layout. getItem returns null past the end of the list, and
        // null matches no branch.
        when( val item = getItem(position) ) {
            is SentMessageItem -> return VIEW_TYPE_SENT_MESSAGE
            is ReceivedMessageItem -> return VIEW_TYPE_RECEIVE_MESSAGE
            is SentReplyMessageItem -> return VIEW_TYPE_SENT_REPLY_MESSAGE
            is ReceiveReplyMessageItem -> return VIEW_TYPE_RECEIVE_REPLY_MESSAGE
            else -> {
                // Any other item class, and a null item, ends here instead of getting a fallback
                // layout.
                throw InvalidClassException("Not support item $item")
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // The inflater comes from the parent's context, so inflated rows pick up the
        // RecyclerView's context and theme.
        val layoutInflater = LayoutInflater.from(parent.context)
        when (viewType) {
            VIEW_TYPE_SENT_MESSAGE -> {
                // Inflating with attachToRoot false lets RecyclerView attach the row itself, while
                // the parent still supplies the layout params.
                val view = layoutInflater.inflate(
                    R.layout.item_sent_message,
                    parent,
                    false
                )
                // A null result from ViewLookup is turned into the missingView exception. A layout
                // that lacks the ID therefore fails when the holder is created, not later when a
                // row is bound.
                val audioMsg = ViewLookup.findChildView(R.id.audio_msg, view) as VoicePlayerView?
                    ?: throw missingView(view, R.id.audio_msg)
                // The root is cast to LinearLayout, so a different root type in item_sent_message
                // would throw ClassCastException here.
                val layout = view as LinearLayout
                val groupImg = ViewLookup.findChildView(R.id.group_img, view) as GroupLinearImageView?
                    ?: throw missingView(view, R.id.group_img)
                val imgMsg = ViewLookup.findChildView(R.id.img_msg, view) as ShapeableImageView?
                    ?: throw missingView(view, R.id.img_msg)
                val tvMsg = ViewLookup.findChildView(R.id.tv_msg, view) as TextView?
                    ?: throw missingView(view, R.id.tv_msg)
                val tvStatus = ViewLookup.findChildView(R.id.tv_status, view) as TextView?
                    ?: throw missingView(view, R.id.tv_status)
                // The same LinearLayout root fills both the first and third arguments of
                // ContentBinding.
                return FeedItemHolder(
                    ContentBinding(layout, audioMsg, layout, groupImg, imgMsg, tvMsg, tvStatus),
                    callback
                )
            }
            VIEW_TYPE_RECEIVE_MESSAGE -> {
                val view = layoutInflater.inflate(
                    R.layout.item_received_message,
                    parent,
                    false
                )
                val audioMsg = ViewLookup.findChildView(R.id.audio_msg, view) as VoicePlayerView?
                    ?: throw missingView(view, R.id.audio_msg)
                val groupImg = ViewLookup.findChildView(R.id.group_img, view) as GroupLinearImageView?
                    ?: throw missingView(view, R.id.group_img)
                val imgAvatar = ViewLookup.findChildView(R.id.img_avatar, view) as ShapeableImageView?
                    ?: throw missingView(view, R.id.img_avatar)
                val imgMsg = ViewLookup.findChildView(R.id.img_msg, view) as ShapeableImageView?
                    ?: throw missingView(view, R.id.img_msg)
                val tvMsg = ViewLookup.findChildView(R.id.tv_msg, view) as TextView?
                    ?: throw missingView(view, R.id.tv_msg)
                // Received rows carry an avatar image but no status text, unlike the sent layout.
                return MediaMessageViewHolder(
                    VariantBinding(view as LinearLayout, audioMsg, groupImg, imgAvatar, imgMsg, tvMsg),
                    callback
                )
            }
            VIEW_TYPE_SENT_REPLY_MESSAGE -> {
                val view = layoutInflater.inflate(
                    R.layout.item_sent_reply_message,
                    parent,
                    false
                )
                // The reply preview views are found as plain Views and then passed to bind, which
                // gives the nested reply_image and reply_text parts their own bindings.
                val replyImageView = ViewLookup.findChildView(R.id.reply_image, view)
                    ?: throw missingView(view, R.id.reply_image)
                val replyImage = ChatItemBinding.bind(replyImageView)
                val replyTextView = ViewLookup.findChildView(R.id.reply_text, view)
                    ?: throw missingView(view, R.id.reply_text)
                val replyText = ReplyTextBinding.bind(replyTextView)
                val tvMsg = ViewLookup.findChildView(R.id.tv_msg, view) as TextView?
                    ?: throw missingView(view, R.id.tv_msg)
                val tvStatus = ViewLookup.findChildView(R.id.tv_status, view) as TextView?
                    ?: throw missingView(view, R.id.tv_status)
                // Sent reply rows carry status text but no avatar, and their root must be a
                // LinearLayout for this cast.
                return ChatMessageViewHolder(
                    ChatItemBinding(view as LinearLayout, replyImage, replyText, tvMsg, tvStatus, 6),
                    callback
                )
            }
            VIEW_TYPE_RECEIVE_REPLY_MESSAGE -> {
                val view = layoutInflater.inflate(
                    R.layout.item_receive_reply_message,
                    parent,
                    false
                )
                // Received reply rows add an avatar and the ll_content container. Their root is
                // cast to RelativeLayout, so item_receive_reply_message must use that root type.
                val imgAvatar = ViewLookup.findChildView(R.id.img_avatar, view) as ShapeableImageView?
                    ?: throw missingView(view, R.id.img_avatar)
                val llContent = ViewLookup.findChildView(R.id.ll_content, view) as LinearLayout?
                    ?: throw missingView(view, R.id.ll_content)
                val replyImageView = ViewLookup.findChildView(R.id.reply_image, view)
                    ?: throw missingView(view, R.id.reply_image)
                val replyImage = ChatItemBinding.bind(replyImageView)
                val replyTextView = ViewLookup.findChildView(R.id.reply_text, view)
                    ?: throw missingView(view, R.id.reply_text)
                val replyText = ReplyTextBinding.bind(replyTextView)
                val tvMsg = ViewLookup.findChildView(R.id.tv_msg, view) as TextView?
                    ?: throw missingView(view, R.id.tv_msg)
                return ChatMessageViewHolder(
                    VariantBinding(view as RelativeLayout, imgAvatar, llContent, replyImage, replyText, tvMsg),
                    callback
                )
            }
            else -> {
                // A view type outside the four constants throws here. That can only happen if
                // getItemViewType returns a value this method does not handle.
                throw InvalidClassException("Not support this type $viewType")
            }
        }
    }

    // Error for a required child view that is absent from the inflated layout.
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))


    companion object {
        // These values link getItemViewType to onCreateViewHolder, so each constant must stay
        // distinct and be handled in both methods.
        const val VIEW_TYPE_SENT_MESSAGE = 1
        const val VIEW_TYPE_RECEIVE_MESSAGE = 2
        const val VIEW_TYPE_SENT_REPLY_MESSAGE = 3
        const val VIEW_TYPE_RECEIVE_REPLY_MESSAGE = 4
    }

    /** The row at [position], or null outside the list (the group rule asks for position - 1). */
    public override fun getItem(position: Int): ListItem? = getItemOrNull(position)
}
