/*
 * Binds four kinds of list row in one holder: two message rows with a reply preview (one of them
 * also shows a status line), a conversation entry with verification badges, and a banner ad. Each
 * constructor sets viewType, stores a binding and a callback, and sets lazyResource. bind switches
 * on viewType and casts binding, item and lazyResource back to the types that constructor stored.
 * The chat branches compare the new item with the previous value of this.item field by field and
 * redraw a section only when its fields changed. The ad branch reloads on every bind.
 */
package app.chat2

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.ItemBinding
import app.chat.ChatCallback
import app.chat.list.ConversationListener
import app.chat.message.ReceiveReplyMessageItem
import app.chat.message.SentReplyMessageItem
import listeners.ClearClickListener
import app.databinding.AdBaseBinding
import app.databinding.ChatItemBinding
import app.databinding.MessageListBinding
import app.databinding.VariantBinding
import app.explore.AdRequestProvider
import app.explore.AdStateListener
import explorecallback.ExploreCallback
import explore.ExploreItem
import app.flow.FactoryLambda
import viewholder.BaseViewHolder
import adapter.ListItem
import app.util.applyVerifiedNameStyle
import app.util.hide
import app.util.loadAvatar
import app.util.loadImageUrl
import app.util.setActive
import app.util.setOnClick
import app.util.show
import com.google.android.gms.ads.AdRequest
import com.google.android.material.imageview.ShapeableImageView
import conversation.ConversationItem
import me.melsavex.app.R

class ChatMessageViewHolder : BaseViewHolder<ListItem> {


    /**
     * The concrete binding type depends on which constructor ran, and bind casts it back according
     * to viewType, so the two must stay paired.
     */
    val binding: ItemBinding
    val callBack: Any

    /**
     * Conversation-list row (viewType 2): the whole item view gets a click listener, and
     * lazyResource later supplies the name colour used for rows without the verified badge.
     */
    constructor(binding: MessageListBinding, callBack: ConversationListener) : super(
        binding.linearLayout()
    ) {
        viewType = 2;
        this.binding = binding;
        this.callBack = callBack;
        lazyResource = lazy(FactoryLambda(this, 23));
        itemView.setOnClick(ClearClickListener(this, 16));
    }

    /**
     * viewType 1 row: tints the reply-preview views with accentColor() at construction, so the
     * lazy value is computed here, once, instead of on first bind.
     */
    constructor(binding: ChatItemBinding,callBack: ChatCallback) : super(binding.asLinearLayout()) {
        viewType = 1;
        this.binding = binding;
        this.callBack = callBack;
        // Must be assigned before the accentColor() calls below, because they read it.
        lazyResource = lazy(FactoryLambda(this, 14));
        itemView.setOnClick(ClearClickListener(this, 8));
        val bindingImpl= binding.imageView as MessageListBinding
        bindingImpl.secondaryView.setBackgroundColor(accentColor())
        (bindingImpl.fourthView as TextView).setTextColor(accentColor())
        (bindingImpl.thirdView as TextView).setTextColor(accentColor())
        val bindingImpl2= binding.dividerView as ChatItemBinding
        (bindingImpl2.dividerView as View).setBackgroundColor(accentColor())
        (bindingImpl2.nameText as TextView).setTextColor(accentColor())
        (bindingImpl2.messageText as TextView).setTextColor(accentColor())
    }
    /**
     * viewType 0 row: colours the reply-preview views like the viewType 1 constructor, using
     * themeColor(), but attaches no click listener to itemView.
     */
    constructor(binding: VariantBinding,  callBack: ChatCallback) : super(binding.relativeLayout()) {
        viewType = 0;
        this.binding = binding;
        this.callBack = callBack;
        lazyResource = lazy(FactoryLambda(this, 13));
        val bindingImpl= binding.quaternaryView as MessageListBinding
        bindingImpl.secondaryView.setBackgroundColor(themeColor())
        (bindingImpl.fourthView as TextView).setTextColor(themeColor())
        (bindingImpl.thirdView as TextView).setTextColor(themeColor())
        val bindingImpl2= binding.tertiaryView as ChatItemBinding
        (bindingImpl2.dividerView as View).setBackgroundColor(themeColor())
        (bindingImpl2.nameText as TextView).setTextColor(themeColor())
        (bindingImpl2.messageText as TextView).setTextColor(themeColor())
    }
    /**
     * Ad row (viewType 3): lazyResource wraps AdRequestProvider.instance, and bind casts its value
     * to AdRequest.
     */
    constructor(binding: AdBaseBinding, callBack: ExploreCallback) : super(binding.rootView) {
        viewType = 3;
        this.binding = binding;
        this.callBack = callBack;
        lazyResource = lazy(AdRequestProvider.instance);
    }
    /**
     * Set only by the constructor and read by bind's when: 0, 1 and 2 select the chat branches,
     * and any other value selects the ad branch.
     */
    val viewType: Int
    // Text colour for the chat rows, or the AdRequest for the ad row
    val lazyResource: Lazy<Any?>

    /**
     * Reads the cached lazy value as a Number; for the ad row this cast throws ClassCastException
     * because the value there is an AdRequest.
     */
    fun themeColor(): Int {
        return (lazyResource.value as Number).toInt()
    }

    fun accentColor(): Int {
        return (lazyResource.value as Number).toInt()
    }

    override fun bind(item: ListItem) {
        when (viewType) {
            1 -> {
                val originalItem = item as SentReplyMessageItem
                // this.item is the item from the previous bind; null means the holder has not been
                // bound yet, so every section is drawn.
                val oldItem = this.item as SentReplyMessageItem?
                val binding = binding as ChatItemBinding

                // The reply section is redrawn when any of these six fields differs; msgContent is
                // also written inside this block, so text updates depend on this check.
                if (oldItem == null ||
                    !(oldItem.msgType == originalItem.msgType &&
                            oldItem.msgContent == originalItem.msgContent &&
                            oldItem.imgUrl == originalItem.imgUrl &&
                            oldItem.peerName == originalItem.peerName &&

                            oldItem.replyIsMine == originalItem.replyIsMine &&
                            oldItem.replyMsg == originalItem.replyMsg)
                ) {
                    (binding.messageText as TextView).text = originalItem.msgContent;

                    val rootReplyMessage = binding.dividerView
                    val replyView = binding.imageView

                    val replyText = originalItem.replyMsg
                    val peerName = originalItem.peerName
                    val replyIsMine = originalItem.replyIsMine
                    // msgType 9 shows the text reply block and hides the image block, and 10 or 13
                    // do the reverse. For any other type neither block's visibility is changed, so
                    // both keep the state left by the holder's previous bind.
                    if (originalItem.msgType == 9) {
                        val replyMessageView = replyView as MessageListBinding
                        (replyMessageView.primaryView as RelativeLayout).show()
                        (replyMessageView.fourthView as TextView).text =
                            if (replyIsMine) itemView.context.getString(R.string.txt_you) else peerName;
                        (replyMessageView.thirdView as TextView).text = replyText;
                        ((rootReplyMessage as ChatItemBinding).rootView as RelativeLayout).hide()
                    } else if (originalItem.msgType == 10 || originalItem.msgType == 13) {
                        ((replyView as MessageListBinding).primaryView as RelativeLayout).hide()
                        val replyImageView = rootReplyMessage as ChatItemBinding
                        (replyImageView.rootView as RelativeLayout).show()
                        (replyImageView.nameText as TextView).text =
                            if (replyIsMine) itemView.context.getString(R.string.txt_you) else peerName;
                        // replyMsg is passed to loadImageUrl as the image URL. For example,
                        // msgType 13 with replyIsMine true shows the txt_you string as the name
                        // and loads the picture from replyMsg.
                        loadImageUrl(replyText, replyImageView.imageView as ShapeableImageView);
                    }
                }

                // Status is re-evaluated when visibility, message type or msgStatus changed.
                if (oldItem == null ||
                    !((oldItem.isShowStatus == originalItem.isShowStatus) && (
                                oldItem.msgType == originalItem.msgType
                                ) && oldItem.msgStatus == originalItem.msgStatus)
                ) {
                    val context = binding.asLinearLayout().context;
                    val statusView = binding.nameText as TextView
                    // When isShowStatus is false the status view is only hidden, and its old text
                    // stays in place.
                    if (originalItem.isShowStatus) {
                        statusView.show()

                        // Maps msgStatus 0, 1, 2 and 5 to the sent, seen, received and sending
                        // strings. Any other value, for example 3, leaves the view visible with
                        // empty text.
                        when (originalItem.msgStatus) {
                            0 -> statusView.text = context.getString(R.string.txt_sent);
                            1 -> statusView.text = context.getString(R.string.txt_seen);
                            2 -> statusView.text =
                                context.getString(R.string.txt_received);
                            5 -> statusView.text =
                                context.getString(R.string.txt_sending);
                            else -> statusView.text = "";
                        }
                    } else {
                        statusView.hide()
                    }
                }
            }
            // Like viewType 1, but shows senderName, also reloads the avatar, and has no status
            // line.
            0 -> {
                val originalItem = item as ReceiveReplyMessageItem
                val oldItem = this.item as ReceiveReplyMessageItem?
                val binding = binding as VariantBinding

                // The avatar is reloaded only when its URL changed
                if (oldItem == null || oldItem.senderAvatar != originalItem.senderAvatar) {
                    (binding.secondaryView as ShapeableImageView).loadAvatar(glide, originalItem.senderAvatar);
                }

                // This is a negated all-equal test: a null oldItem, or any one differing field,
                // redraws the text and the reply preview. That includes imgUrl and voiceUrl, which
                // this branch does not draw.
                if (!(oldItem != null && oldItem.msgType == originalItem.msgType && oldItem.msgContent == originalItem.msgContent &&
                            oldItem.imgUrl == originalItem.imgUrl && oldItem.voiceUrl == originalItem.voiceUrl &&
                            oldItem.senderName == originalItem.senderName && oldItem.replyIsMine == originalItem.replyIsMine && oldItem.replyMsg == originalItem.replyMsg)
                ) {
                    (binding.fifthView as TextView).text = originalItem.msgContent;
                    val rootReplyMessage = binding.tertiaryView
                    val replyView = binding.quaternaryView

                    val replyText = originalItem.replyMsg
                    val senderName = originalItem.senderName
                    val replyIsMine = originalItem.replyIsMine
                    if (originalItem.msgType == 9) {
                        val replyMessageView = replyView as MessageListBinding
                        (replyMessageView.primaryView as RelativeLayout).show()
                        (replyMessageView.fourthView as TextView).text =
                            if (replyIsMine) itemView.context.getString(R.string.txt_you) else senderName;
                        (replyMessageView.thirdView as TextView).text = replyText;
                        ((rootReplyMessage as ChatItemBinding).rootView as RelativeLayout).hide()
                    } else if (originalItem.msgType == 10 || originalItem.msgType == 13) {
                        ((replyView as MessageListBinding).primaryView as RelativeLayout).hide()
                        val replyImageView = rootReplyMessage as ChatItemBinding
                        (replyImageView.rootView as RelativeLayout).show()
                        (replyImageView.nameText as TextView).text =
                            if (replyIsMine) itemView.context.getString(R.string.txt_you) else senderName;
                        loadImageUrl(replyText, replyImageView.imageView as ShapeableImageView);
                    }

                }

            }
            2 -> {
                val originalItem = item as ConversationItem
                val oldItem = this.item as ConversationItem?
                val binding = binding as MessageListBinding

                // The avatar and the name are each updated only when their own field changed.
                if (oldItem == null || oldItem.avatar != originalItem.avatar) {
                    (binding.thirdView as ShapeableImageView).loadAvatar(glide, originalItem.avatar);
                }
                if (oldItem == null || oldItem.name != originalItem.name) {
                    (binding.fourthView as TextView).text = originalItem.name;
                }
                // When both verification flags match the previous item, the badge section is
                // skipped with an early return, so this must remain the last step of the branch.
                if (oldItem != null && (oldItem.isVerifyHullo==originalItem.isVerifyHullo) && (oldItem.isAuthenticated==originalItem.isAuthenticated)) {
                    return
                 }

                    val activeView = binding.secondaryView as ShapeableImageView
                    // The badge view is switched on first and is switched off again below only
                    // when neither flag is set.
                    activeView.setActive(true);
                    val nameView = binding.fourthView as TextView
                    // Clears any shader left on the name paint by an earlier bind, so styling
                    // starts from plain text in every case.
                    nameView.paint.shader = null
                    // isVerifyHullo takes precedence over isAuthenticated: with both true, the
                    // large badge and the verified name style are used, and the colour from
                    // lazyResource is not applied.
                    if (originalItem.isVerifyHullo) {
                        activeView.setImageResource(R.drawable.ic_verify_user_hulo);
                        val layoutParams =
                            activeView.layoutParams as ViewGroup.MarginLayoutParams;
                        // The verified badge is dp(25f) square with dp(22f) side margins and a
                        // dp(-5f) bottom margin. The authenticated badge below is dp(15f) with
                        // dp(24f) side margins and no bottom margin.
                        layoutParams.width = BaseViewHolder.Companion.dp(25f);
                        layoutParams.height = BaseViewHolder.Companion.dp(25f);
                        layoutParams.setMargins(
                            BaseViewHolder.Companion.dp(22f),
                            0,
                            BaseViewHolder.Companion.dp(22f),
                            BaseViewHolder.Companion.dp(-5f)
                        );
                        // Reassigning layoutParams makes the view pick up the changed size and
                        // margins.
                        activeView.layoutParams = layoutParams
                        nameView.applyVerifiedNameStyle();
                    } else {
                        if (originalItem.isAuthenticated) {
                            activeView.setImageResource(R.drawable.ic_authenticate);
                            val layoutParams =
                                activeView.layoutParams as ViewGroup.MarginLayoutParams;
                            layoutParams.width = BaseViewHolder.Companion.dp(15f);
                            layoutParams.height =  BaseViewHolder.Companion.dp(15f);
                            layoutParams.setMargins(
                                BaseViewHolder.Companion.dp(24f),
                                0,
                                BaseViewHolder.Companion.dp(24f),
                                0
                            );
                            activeView.layoutParams = layoutParams

                        } else {
                            activeView.setActive(false)
                        }
                        // Only names without the verified badge get the colour from lazyResource,
                        // whether or not isAuthenticated is set.
                        nameView.setTextColor((lazyResource.value as Number).toInt());
                    }
            }
            else -> {
                // The cast only checks the item's type: it throws ClassCastException for anything
                // else, and the item is not used further.
                item as ExploreItem
                val binding = binding as AdBaseBinding
                // Runs on every bind with no comparison to the previous item, so each rebind
                // attaches a new listener and requests an ad again with the same cached AdRequest.
                binding.adView.adListener = AdStateListener();
                val adRequest = lazyResource.value as AdRequest
                binding.adView.loadAd(adRequest);
            }
        }
    }
    companion object{
        const val VIEW_TYPE_TEXT=0
    }
}
