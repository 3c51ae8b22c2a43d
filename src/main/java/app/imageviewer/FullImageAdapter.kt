/*
 * Inflates the item_full_image layout for each row, wraps its root in a RootViewBinding and hands
 * it to a ConversationViewHolder. The ScreenListAdapter base compares items with the
 * ChatItemDiffCallback it is given.
 */
package app.imageviewer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatItemDiffCallback
import app.databinding.RootViewBinding
import chat.holders.ConversationViewHolder
import me.melsavex.app.R
import ui.base.ScreenListAdapter

class FullImageAdapter() : ScreenListAdapter(ChatItemDiffCallback(2)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_full_image, parent, false)
            ?: throw NullPointerException("rootView")
        // The cast requires the layout's root view to be an ImageView; any other root type throws
        // ClassCastException here.
        val binding = RootViewBinding(view as ImageView, 1)
        return ConversationViewHolder(binding)
    }
}
