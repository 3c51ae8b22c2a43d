/*
 * Shows one explore card: a nested RecyclerView of the card's items plus an action bar that slides
 * away while the list scrolls down and slides back otherwise. The constructor wires everything
 * once: margins pushed from the callback, the nested adapter and layout manager, the scroll
 * listener, paid and premium visibility of the option frames, and button clicks mapped to callback
 * action codes. bind resubmits the item list only when it changed. It then installs a position
 * listener that attaches this holder's AdView to the card on every tenth position while not moving
 * up. The callback is shared with both init and bind, and bind registers a new position listener
 * on every call.
 */
package app.feed

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.databinding.ItemExploreCardBinding
import app.ui.helpers.ViewUtils
import app.explore.CardMatchCallback
import app.explore.FeedAdapter
import app.clicks.DispatchClickListener
import feed.items.CardItem
import ui.base.ScreenListAdapter
import ui.callbacks.ActionCallback
import viewholder.BaseViewHolder
import adapter.ListItem
import app.util.setClickAction
import app.util.setClickListener
import app.util.show

class AdCardViewHolder(
    binding: ItemExploreCardBinding, isPaid: Boolean, isPremium: Boolean,
    callback: CardMatchCallback,
) : BaseViewHolder<ListItem>(binding.root) {

    private val binding: ItemExploreCardBinding = binding
    val callback: CardMatchCallback = callback
    /**
     * One AdView per holder, created with the item view's context; bind's position listener adds
     * it to and removes it from the card.
     */
    val adView = AdView(itemView.context)

    /**
     * Lazy, but forced in init, where it is attached to the nested RecyclerView.
     */
    private val adapter by lazy {
        FeedAdapter(callback)
    }

    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(itemView.context)
    }

    init {
        // The callback reports a horizontal margin h and a bottom margin b; the item gets
        // match_parent size (-1, -1) with those margins and a top margin of 0.
        callback.setMarginListener { h: Int, b: Int ->

            val lp = LinearLayout.LayoutParams(-1, -1)
            lp.setMargins(h, 0, h, b)
            itemView.layoutParams = lp

        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
        adapter
            .setupDecorations(binding.recyclerView.context)

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                val d = binding.cslActions
                // Returns early when the bar carries a view Animation that has both started and
                // ended.
                if (d.animation != null && d.animation.hasStarted() && d.animation.hasEnded()) {
                    return
                }

                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                // last is one past the last visible index: 4 children from first visible position
                // 16 gives 20, so with 20 items the end of the list is on screen.
                val last = visibleItemCount + layoutManager.findFirstVisibleItemPosition()
                // At the end of the list a visible bar is left as is; a hidden bar falls through
                // to slideIn below.
                if (last >= totalItemCount) {
                    if (d.visibility == View.VISIBLE) {
                        return
                    }
                } else {
                    val visibility = d.visibility
                    if (dy > 0) {

                        // Scrolling down: slide the action bar out of view
                        if (visibility == View.VISIBLE) {
                            // Slides the bar down by its own height over 300 ms, starting slowly
                            // and speeding up.
                            d.animate()
                                .translationY(d.height.toFloat())
                                .setInterpolator(AccelerateInterpolator())
                                .setDuration(300)
                                .setListener(object : AnimatorListenerAdapter() {
                                    // Hidden (GONE) once it has slid out.
                                    override fun onAnimationEnd(animation: Animator) {
                                        d.visibility = View.GONE
                                    }
                                })
                                .start()
                        }
                        // Returns whether or not an animation started, so a downward scroll never
                        // reaches slideIn.
                        return

                    } else if (visibility == View.VISIBLE) {
                        return
                    }
                }

                // Reached only when the bar is not visible and either the list end is on screen or
                // dy is 0 or less.
                with(ViewUtils) { d.slideIn() }
            }
        })

        val radiusLinear = binding.frameExtra
        // Paid cards give the action bar three weight units and hide the extra frame and both
        // dividers.
        if (isPaid) {
            binding.cslActions.weightSum = 3f
            radiusLinear.visibility = View.GONE
            binding.viewDividerStart.visibility = View.GONE
            binding.viewDividerEnd.visibility = View.GONE

        }
        // Premium hides the extra frame and all three option frames; both flags can apply to one
        // card.
        if (isPremium) {
            radiusLinear.visibility = View.GONE
            binding.frameOptionStart.visibility = View.GONE
            binding.frameOptionMiddle.visibility = View.GONE
            binding.frameOptionEnd.visibility = View.GONE
        }
        // Undo, decline and accept send codes 7, 6 and 5 to the same callback.
        binding.imgUndo.setClickAction {
            callback.onAction(7)
        }
        binding.imgDecline.setClickAction {
            callback.onAction(6)
        }
        binding.imgAccept.setClickAction {
            callback.onAction(5)
        }

        callback.setActionCallback(ActionCallback(binding, 4))

    }

    /**
     * The item must be a CardItem; this.item is read as the previous item and may be null on the
     * first bind.
     */
    override fun bind(item: ListItem) {
        val b = item as CardItem

        val oldUserDetailsItem = this.item as CardItem?
        val binding = binding

        // Only the first bind, or an item list that differs by equals, resubmits the nested list
        // and shows the bar, so rebinding the same list keeps the bar as it is.
        if (oldUserDetailsItem == null || oldUserDetailsItem.items != b.items) {
            @Suppress("UNCHECKED_CAST")
            ScreenListAdapter.submitItems(adapter, b.items as List<ListItem>)
            binding.cslActions.show()
        }

        // The message button dispatches code 19 with this holder and the bound item.
        binding.imgMessage.setClickListener(DispatchClickListener(19, this, b))
        // Every tenth position shows the ad view inside the card
        callback.setPositionListener { isUp: Boolean, position: Int ->
            val adView = adView
            // Attaches the ad only when not moving up and the position is a multiple of 10, e.g.
            // 0, 10 or 20; position 15 or any upward move detaches it instead.
            if (!isUp && position % 10 == 0) {
                // Detaches the ad from the card first so that addView is not given a child that
                // already has a parent.
                if (adView.parent != null) {
                    (itemView as CardView).removeView(adView)
                }
                (itemView as CardView).addView(adView)
            } else if (adView.parent != null) {
                (itemView as CardView).removeView(adView)
            }

        }

    }

}
