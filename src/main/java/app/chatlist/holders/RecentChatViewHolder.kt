package app.chatlist.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the recent-chats list; [listener] is the screen its taps go to. */
class RecentChatViewHolder(view: View, val listener: Any?) : RecyclerView.ViewHolder(view)
