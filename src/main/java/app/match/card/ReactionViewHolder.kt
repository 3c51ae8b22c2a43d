/*
 * Binds a CardItem whose items fill a nested vertical preview list, and wires four text views to
 * send fixed reactions through ReactionClickListener. In init the list gets its adapter, a linear
 * layout manager and four spacing rules, each limited to the rows one ItemPredicate selects. bind
 * submits the card's items to that same adapter and hides the actions layout. The adapter is
 * created lazily, on its first access in init, and then shared by both steps.
 */
package app.match.card

import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import app.databinding.ContentBinding
import app.explore.CardMatchCallback

import decoration.SpaceItemDecoration

import feed.items.CardItem

import match.ItemPredicate
import match.PreviewAdapter

import me.melsavex.app.R
import me.melsavex.app.base.BaseRecyclerView

import tasks.ActionCallback

import adapter.ListItem
import ui.base.ScreenListAdapter

import app.ui.helpers.ViewUtils

import viewholder.BaseViewHolder

class ReactionViewHolder(
    val binding: ContentBinding,
    val callBack: CardMatchCallback,
) : BaseViewHolder<CardItem>(binding.rootView as CardView) {
    /**
     * First touched in init, so it exists before any bind and is reused for every bind of this
     * holder.
     */
    val adapter by lazy {
        PreviewAdapter(callBack)
    }

    init {
        callBack.setOnCardAction(ActionCallback(this, 5))

        val recyclerView = binding.primaryList as BaseRecyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = object : LinearLayoutManager(itemView.context) {}

        val previewAdapter = adapter
        val context = recyclerView.context
        // Spacing is read only with a non-null context; without one the adapter's decorations are
        // left untouched.
        if (context != null) {
            val smallSpace = ViewUtils.getDimension(context, R.dimen.space_small).toInt()
            val normalSpace = ViewUtils.getDimension(context, R.dimen.space_above_normal).toInt()
            val hugeSpace = ViewUtils.getDimension(context, R.dimen.space_above_huge).toInt()
            // Replace the spacing rules of the preview list
            previewAdapter.clearDecorations()
            // Each rule pairs a space with a predicate over this same adapter; only the second
            // passes true, and the largest space goes to rows matched by predicate 3.
            previewAdapter.decorations = listOf(
                SpaceItemDecoration(normalSpace, false, ItemPredicate(previewAdapter, 0)),
                SpaceItemDecoration(normalSpace, true, ItemPredicate(previewAdapter, 1)),
                SpaceItemDecoration(smallSpace, false, ItemPredicate(previewAdapter, 2)),
                SpaceItemDecoration(hugeSpace, false, ItemPredicate(previewAdapter, 3))
            )
            // Runs after the list is replaced, so the rules applied are exactly the four above.
            previewAdapter.applyDecorations()
        }

        // Actions 0 to 3 map to wave, love, heart and emotion in ReactionClickListener; titleText
        // gets the fallback branch.
        ViewUtils.setClickListener(binding.refreshLayout as TextView, ReactionClickListener(this, 0))
        ViewUtils.setClickListener(binding.searchView as TextView, ReactionClickListener(this, 1))
        ViewUtils.setClickListener(binding.secondaryList as TextView, ReactionClickListener(this, 2))
        ViewUtils.setClickListener(binding.titleText, ReactionClickListener(this, 3))

    }

    override fun bind(item: CardItem) {
        // An item list equal to the one shown is not resubmitted.
        if (currentItem != null && currentItem!!.items == item.items) return
        ScreenListAdapter.submitItems(adapter, item.items as List<ListItem>)
        // The actions layout is hidden on every bind that gets past the equality check.
        ViewUtils.hide(binding.actionsLayout as ConstraintLayout)
    }
}
