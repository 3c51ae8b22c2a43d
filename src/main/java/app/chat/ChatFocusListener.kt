/*
 * Switches the chat input between keyboard and sticker panel on focus changes: gaining focus
 * closes the sticker panel and asks for the soft keyboard, losing focus hides the keyboard.
 */
package app.chat

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.bridge2.PurchaseUtils
import me.melsavex.app.ui.chat.ChatActivity

class ChatFocusListener(private val activity: ChatActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            activity.isStickerPanelOpen = false
            activity.binding.vSticker.visibility = View.GONE
            // The view must not be null here, or this throws.
            val view = v!!
            activity.getSystemService(Context.INPUT_METHOD_SERVICE).let {
                it as InputMethodManager
            }.let {
                it.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        } else {
            PurchaseUtils.hideKeyboard(activity, v!!)
        }
    }
}
