/*
 * Recycler adapter for question rows: every view type inflates item_question, binds it through
 * TitleItemBinding and wraps it in a FeedItemHolder that is given the activity as its callback.
 */
package question

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatItemDiffCallback
import app.chat2.FeedItemHolder
import app.databinding.TitleItemBinding
import me.melsavex.app.R
import me.melsavex.app.ui.question.QuestionActivity
import ui.base.ScreenListAdapter

class QuestionAdapter (
    callBack : QuestionActivity
): ScreenListAdapter(
    ChatItemDiffCallback(15)
) {
    /**
     * This assignment compiles only if QuestionActivity implements ChatCallback.
     */
    val callBack : ChatCallback = callBack

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return FeedItemHolder(
            TitleItemBinding.bind(LayoutInflater.from(parent.context).inflate(
                R.layout.item_question,
                parent,
                false
            )),  callBack
        )
    }

}
