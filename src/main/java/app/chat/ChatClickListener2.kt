/*
 * Handles three kinds of chat-screen clicks chosen by kind: 0 closes the reply preview, 1 opens
 * the sticker panel, and any other value sends the typed text. Each branch writes shared state on
 * the ChatActivity, such as replyTo and isStickerPanelOpen, and views in the ChatBinding, so both
 * must belong to the screen being shown.
 */
package app.chat

import android.view.View
import app.bridge2.PurchaseUtils
import app.databinding.ChatBinding
import app.ui.helpers.ViewUtils
import me.melsavex.app.ui.chat.ChatActivity

class ChatClickListener2(val binding: ChatBinding, val activity: ChatActivity, val kind: Int) :
    View.OnClickListener {

    /**
     * Defaults kind to 1, so listeners built this way open the sticker panel.
     */
    constructor(activity: ChatActivity, binding: ChatBinding) : this(
        binding,
        activity,
        1
    )

    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                ViewUtils.hideView(this.binding.cslReply)
                activity.replyTo = null
            }


            1 -> {
                val vChatBinding = binding

                activity.isStickerPanelOpen = true;
                vChatBinding.stickerButton.performClick()

                val edtInput = vChatBinding.edtInput
                PurchaseUtils.hideKeyboard(activity, edtInput)

                val spacer = vChatBinding.spacer
                val layoutParams = spacer.layoutParams

                // The spacer takes keyboardHeight, falling back to defaultPanelHeight when
                // keyboardHeight is 0; for example keyboardHeight 0 and a default of 300 give 300,
                // and a null height becomes 0.
                val intValue = if (activity.keyboardHeight != 0) {
                    if (layoutParams != null) {
                        activity.keyboardHeight
                    } else {
                        null
                    }
                } else {
                    if (layoutParams != null ) {
                        (activity.defaultPanelHeight.value)
                    } else null
                }

                layoutParams?.height = (intValue ?: 0)
                spacer.layoutParams = layoutParams

                val vSticker = activity.binding.vSticker;
                ViewUtils.showView(vSticker)

                PurchaseUtils.hideKeyboard(activity, edtInput)

            }
            else -> {
                val vChatBinding = binding

                val editable = vChatBinding.edtInput.text;

                // Sends the trimmed text as both message arguments, then clears the reply target,
                // its preview and the input box.
                val text = editable?.let { it.trim() };
                val edtInputText = text.toString();
                activity.sendMessage(1, edtInputText, edtInputText, null)
                activity.replyTo = null;

                ViewUtils.hideView(vChatBinding.cslReply)
                vChatBinding.edtInput.setText("")
            }
        }
    }
}
