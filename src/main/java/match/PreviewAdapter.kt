package match

import adapter.ListItem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatItemDiffCallback
import app.chat2.FeedItemHolder
import app.databinding.LargeImageBinding
import app.databinding.VariantBinding
import app.explore.CardMatchCallback
import app.match.card.CardMatchViewHolder
import feed.items.LargeImageItem
import feed.items.PreviewImageItem
import java.io.InvalidClassException
import ui.base.ScreenListAdapter

class PreviewAdapter(val callBack: CardMatchCallback) :
    ScreenListAdapter(ChatItemDiffCallback(13)) {
    /**
     * View types 0 and 4 must match the cases in onCreateViewHolder. Any other item class throws.
     */
    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        is PreviewImageItem -> 0
        is LargeImageItem -> 4
        else -> throw InvalidClassException("Not support item $item")
    }

    /**
     * Only view types 0 and 4 are built here. Any other value throws InvalidClassException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).let { inflater ->
            when (viewType) {
                // The card holder gets the same callback as the feed holder, so both report to one
                // CardMatchCallback.
                0 -> CardMatchViewHolder(VariantBinding.inflate(inflater, parent, false), callBack)
                4 -> FeedItemHolder(LargeImageBinding.inflate(inflater, parent), callBack)
                else -> throw InvalidClassException("Not support this type $viewType")
            }
        }

    /** The item at [position], or null past either end (the spacing filters ask for both). */
    public override fun getItem(position: Int): ListItem? = getItemOrNull(position)

    private var recyclerView: RecyclerView? = null

    /** The spacing rules of the list this adapter shows; [applyDecorations] puts them on it. */
    var decorations: List<RecyclerView.ItemDecoration> = emptyList()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /** Takes the current spacing rules off the list. */
    fun clearDecorations() {
        recyclerView?.let { list -> decorations.forEach { list.removeItemDecoration(it) } }
    }

    /** Puts the spacing rules on the list. */
    fun applyDecorations() {
        recyclerView?.let { list -> decorations.forEach { list.addItemDecoration(it) } }
    }
}
