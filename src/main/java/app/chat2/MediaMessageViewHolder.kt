/*
 * Binds a received-message row whose body is one of four views: text, an image group, a single
 * image or a voice player. bind compares the new ReceivedMessageItem with the previous value of
 * this.item and reloads the avatar only when its URL changed. It then redraws the body only when
 * the type, content, image list or voice URL differs, showing exactly one body view and hiding the
 * other three.
 */
package app.chat2

import android.widget.TextView
import callbacks.ClickAction
import app.callback.ActionCallback
import app.chat.ChatCallback
import app.chat.message.ReceivedMessageItem
import app.databinding.VariantBinding
import viewholder.BaseViewHolder
import adapter.ListItem
import app.util.hide
import app.util.loadAvatar
import app.util.loadImageUrl
import app.util.show
import com.google.android.material.imageview.ShapeableImageView
import me.melsavex.customlibs.customview.GroupLinearImageView
import me.melsavex.customlibs.voiceplayer.VoicePlayerView

class MediaMessageViewHolder(
    val binding: VariantBinding,
    val callBack: ChatCallback
) : BaseViewHolder<ListItem>(binding.linearLayout()) {

    override fun bind(item: ListItem) {

        val originalItem = item as ReceivedMessageItem
        // Null on the first bind, which forces both the avatar and the body to be drawn.
        val oldItem = this.item as ReceivedMessageItem?

        // The avatar is reloaded only when its URL changed
        if (oldItem == null || oldItem.senderAvatar != originalItem.senderAvatar) {
            (binding.fifthView as ShapeableImageView).loadAvatar(glide, originalItem.senderAvatar);
        }

        // Any msgType other than 1, 2, 8 or 14 passes this check but matches no branch, so the
        // body views keep their previous visibility and content.
        if (!(oldItem != null && oldItem.msgType == originalItem.msgType && oldItem.msgContent == originalItem.msgContent &&
                    oldItem.imgUrls == originalItem.imgUrls && oldItem.voiceUrl == originalItem.voiceUrl
                    )
        ) {
            val msgContent = originalItem.msgContent;
            val msgType = originalItem.msgType;
            when (msgType) {
                1 -> {//Text
                    (binding.secondaryView as GroupLinearImageView).hide()
                    (binding.primaryView as VoicePlayerView).hide()
                    (binding.tertiaryView as TextView).show()
                    (binding.quaternaryView as ShapeableImageView).hide()
                    (binding.tertiaryView as TextView).text = msgContent;
                }
                // A null imgUrls is bound as an empty list, and the item itself is handed to
                // ClickAction for image taps.
                2 -> {//Multi images
                    (binding.secondaryView as GroupLinearImageView).show()
                    (binding.primaryView as VoicePlayerView).hide()
                    (binding.tertiaryView as TextView).hide()
                    (binding.quaternaryView as ShapeableImageView).hide()
                    (binding.secondaryView as GroupLinearImageView).bindImages(
                        originalItem.imgUrls ?: listOf(),
                        ActionCallback(this, 1)
                    );
                    (binding.secondaryView as GroupLinearImageView).clickImage =
                        ClickAction(10, this, originalItem)
                }
                8 -> {//Single image
                    (binding.secondaryView as GroupLinearImageView).hide()
                    (binding.primaryView as VoicePlayerView).hide()
                    (binding.tertiaryView as TextView).hide()
                    (binding.quaternaryView as ShapeableImageView).show()

                    // msgContent is passed to loadImageUrl as the image URL, not shown as text.
                    loadImageUrl(msgContent, binding.quaternaryView as ShapeableImageView);
                }
                // Only voiceUrl is used here; msgContent is ignored for this type.
                14 -> {//audio

                    (binding.secondaryView as GroupLinearImageView).hide()
                    (binding.primaryView as VoicePlayerView).show()
                    (binding.tertiaryView as TextView).hide()
                    (binding.quaternaryView as ShapeableImageView).hide()
                    (binding.primaryView as VoicePlayerView).setAudio(originalItem.voiceUrl)
                }
            }
        }

    }
}
