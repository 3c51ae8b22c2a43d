/*
 * Supplies rows for the hobby list: each row is inflated from item_hobby_select, bound as
 * MessageListBinding and wrapped in a FeedItemHolder that reports clicks to the fragment.
 */
package app.oblenia

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.chat.ChatItemDiffCallback
import app.chat2.FeedItemHolder
import app.databinding.MessageListBinding

import ui.base.ScreenListAdapter

import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.register.obleNia.ObleNiaFragment

class HobbyAdapter(callBack: ObleNiaFragment) : ScreenListAdapter(ChatItemDiffCallback(4)) {
    @JvmField
    val listener: ItemClickCallback = callBack
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hobby_select, parent, false)
        val binding = MessageListBinding.bind(view)
        return FeedItemHolder(binding, listener)
    }

}
