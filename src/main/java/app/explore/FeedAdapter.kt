package app.explore

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatItemDiffCallback
import app.chat2.FeedItemHolder
import app.chatlist.holders.RecentChatViewHolder
import app.databinding.ItemExplorePreviewBinding
import app.databinding.LargeImageBinding
import app.databinding.RootViewBinding
import app.databinding.TextViewHolder
import app.databinding.TwoLineItemBinding
import app.feed.FeedViewHolder
import chat.holders.ConversationViewHolder
import databinding.TripleImagesBinding
import feed.items.LargeImageItem
import feed.items.PreviewImageItem
import feed.items.SectionItem
import feed.items.TagsItem
import feed.items.TripleImagesItem
import me.melsavex.app.R
import me.melsavex.customlibs.tagview.TagView
import ui.base.ScreenListAdapter

/**
 * The rows of one explore card (ExploreItemMapper's list): the photo preview, section titles,
 * descriptions (the last one shares the profile), tags and the larger photos, then (except on a
 * read-only card) the report and block row, a footer past the list (ScreenListAdapter binds nothing
 * there). callback is the screen the rows report to.
 */
class FeedAdapter(val callback: CardMatchCallback) : ScreenListAdapter(ChatItemDiffCallback(9)) {

    /** Space between the rows, in px; set from the context by setupDecorations. */
    private var rowSpacing = 0

    /** Spaces the rows of the list this adapter fills. */
    fun setupDecorations(context: Context) {
        // 8 dp in pixels, for example 22 px at density 2.75. Holders created before this call keep
        // a margin of 0.
        rowSpacing = (8 * context.resources.displayMetrics.density).toInt()
    }

    /** The report and block row follows the list, except on a read-only card (where nothing is sent). */
    override fun getItemCount(): Int = currentList.size + if ((callback as? ExploreFragment)?.readOnly == true) 0 else 1

    /**
     * The footer position is checked first, so getItem is never called past the list. Any item of
     * an unlisted type becomes a description row.
     */
    override fun getItemViewType(position: Int): Int = if (position >= currentList.size) TYPE_REPORT_BLOCK else when (getItem(position)) {
        is PreviewImageItem -> TYPE_PREVIEW
        is SectionItem -> TYPE_SECTION
        is TagsItem -> TYPE_TAGS
        is LargeImageItem -> TYPE_LARGE_IMAGE
        is TripleImagesItem -> TYPE_TRIPLE_IMAGES
        else -> TYPE_DESCRIPTION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each type must map to exactly one branch. The report footer is the only type that has no
        // item behind it.
        val holder: RecyclerView.ViewHolder = when (viewType) {
            TYPE_PREVIEW -> FeedViewHolder(ItemExplorePreviewBinding.inflate(inflater, parent, false), callback)
            TYPE_SECTION -> ConversationViewHolder(TextViewHolder(rowText(parent), 0))
            // The tags row is built in code, with no layout file.
            TYPE_TAGS -> ConversationViewHolder(RootViewBinding(TagView<tags.TagItem>(parent.context, null), 0), 0)
            TYPE_LARGE_IMAGE -> FeedItemHolder(LargeImageBinding.inflate(inflater, parent), callback)
            TYPE_TRIPLE_IMAGES -> FeedItemHolder(TripleImagesBinding.inflate(inflater, parent, false), callback)
            // Report and block are stacked in one vertical row and share one holder, so both
            // report to callback.
            TYPE_REPORT_BLOCK -> {
                val report = rowText(parent).apply { setText(R.string.txt_chat_detail_report) }
                val block = rowText(parent).apply { setText(R.string.txt_chat_detail_block) }
                val row = LinearLayout(parent.context).apply {
                    orientation = LinearLayout.VERTICAL
                    // RecyclerView.LayoutParams are MarginLayoutParams, so the bottom spacing set
                    // after creation takes effect on this row.
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    addView(report)
                    addView(block)
                }
                FeedItemHolder(TwoLineItemBinding(row, report, block, 0), callback)
            }
            else -> RecentChatViewHolder(rowText(parent), callback)
        }
        (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = rowSpacing
        return holder
    }

    private fun rowText(parent: ViewGroup) = TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 16 dp at the sides and 8 dp at the top and bottom. For example, at density 2 that is 32
        // px and 16 px.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
    }

    companion object {
        /**
         * onCreateViewHolder dispatches on these values, so they must stay distinct.
         */
        const val TYPE_PREVIEW = 0
        const val TYPE_SECTION = 1
        const val TYPE_TAGS = 2
        const val TYPE_LARGE_IMAGE = 3
        const val TYPE_TRIPLE_IMAGES = 4
        const val TYPE_DESCRIPTION = 5
        const val TYPE_REPORT_BLOCK = 7
    }
}
