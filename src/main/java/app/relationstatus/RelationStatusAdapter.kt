/*
 * List adapter for relationship-status choices: each row inflates item_relation_status and is
 * wrapped in a FeedItemHolder that reports to the fragment, and changes are diffed with
 * ChatItemDiffCallback(6).
 */
package app.relationstatus

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.chat.ChatItemDiffCallback
import app.chat2.FeedItemHolder
import app.databinding.SimpleItemBinding
import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.register.relationStatus.RelationStatusFragment
import ui.base.ScreenListAdapter

class RelationStatusAdapter(callBack : RelationStatusFragment)  : ScreenListAdapter(ChatItemDiffCallback(6)) {
    /**
     * Held as RelationStatusItemListener, so rows see the fragment only through that interface.
     */
    val fragment: RelationStatusItemListener = callBack
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_relation_status, parent, false)
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return FeedItemHolder(SimpleItemBinding.bind(view), fragment)
    }
}
