package app.databinding

import android.view.View
import me.melsavex.app.R
import views.ViewFinder

/**
 * Binding of a reply row's quoted text (layout_chat_reply_text), read by the reply holders as a
 * [MessageListBinding]: its RelativeLayout root, the quote's bar, the quoted text and the quoted
 * author.
 */
object ReplyTextBinding {
    @JvmStatic
    fun bind(view: View): MessageListBinding {
        val bar = ViewFinder.findChildView(R.id.divider, view)
        val name = ViewFinder.findChildView(R.id.tv_name, view)
        val text = ViewFinder.findChildView(R.id.tv_mess, view)
        // All three views are needed; the message names the first one missing, checked in the
        // order divider, tv_name, tv_mess.
        if (bar == null || name == null || text == null) {
            val id = if (bar == null) R.id.divider else if (name == null) R.id.tv_name else R.id.tv_mess
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        // The quoted text comes before the author in this argument list.
        return MessageListBinding(view, bar, text, name, 13)
    }
}
