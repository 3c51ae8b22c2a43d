/*
 * List adapter for the question screen, where every row is a FeedItemHolder on an inflated
 * TitleItemBinding, wired to the fragment that owns the adapter.
 */
package questionselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatItemDiffCallback
import app.chat2.FeedItemHolder
import app.databinding.TitleItemBinding
import me.melsavex.app.ui.questionselection.QuestionSelectionFragment
import ui.base.ScreenListAdapter

class AnswerAdapter(callBack: QuestionSelectionFragment) :
    ScreenListAdapter(ChatItemDiffCallback(16)) {

    /**
     * Compiles only if QuestionSelectionFragment is a ListCallback; each holder gets this same
     * fragment.
     */
    val callback: ListCallback = callBack


    /**
     * viewType is ignored, so every row uses the same binding and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FeedItemHolder(
            TitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            callback
        )
    }


}
