/*
 * ListAdapter of ListItem entries, diffed by ChatItemDiffCallback, that binds every holder as a
 * BaseViewHolder<ListItem>. It holds the RecyclerView from attach to detach and keeps the scroll
 * listeners in items registered on it during that time. New lists arrive through submitItems.
 */
package ui.base

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatItemDiffCallback
import adapter.ListItem
import viewholder.BaseViewHolder

abstract class ScreenListAdapter(diffCallback: ChatItemDiffCallback) :
    ListAdapter<ListItem, RecyclerView.ViewHolder>(diffCallback) {

    private var recyclerView: RecyclerView? = null

    /**
     * Listeners are added on attach and removed on detach from the list as it stands at each
     * moment, so set it before attaching and keep it unchanged until detach.
     */
    var items = listOf<RecyclerView.OnScrollListener>() // subclasses fill this list; its entries are passed to the RecyclerView on attach and again on detach

    companion object{
        fun submitItems(screenListAdapter: ScreenListAdapter,items: List<ListItem>) {
            screenListAdapter.submitList(items)
            screenListAdapter.recyclerView?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            }
        }
    }

    /**
     * The holder must be a BaseViewHolder, or the cast throws. For an out-of-range position bind
     * is skipped, but holder.item is still set to null.
     */
    @Suppress("UNCHECKED_CAST")
    open override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<ListItem>).let {
            getItemOrNull(position).let { item ->
                if (item != null) {
                    it.bind(item)
                }
                it.item = item
            }
        }
    }

    /**
     * This overload does the same full bind as the one above.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        (holder as BaseViewHolder<ListItem>).let {
            getItemOrNull(position).let { item ->
                if (item != null) {
                    it.bind(item)
                }
                it.item = item
            }
        }
    }

    /**
     * For a list of 3, positions 0 to 2 return items, and -1 or 3 return null.
     */
    fun getItemOrNull(position: Int): ListItem? {
        return if (position in 0 until currentList.size) {
            currentList[position]
        } else {
            null
        }
    }

    fun addListeners() {
        items.forEach { recyclerView?.addOnScrollListener(it) }
    }

    fun removeListeners() {
        items.forEach { recyclerView?.removeOnScrollListener(it) }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        addListeners()
    }

    /**
     * Listeners are removed before the reference is cleared, because removeListeners reaches the
     * view through that field.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        removeListeners()
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /** The list this adapter is attached to, if any. */
    val attachedView: RecyclerView? get() = recyclerView

    /** Submits [items] (all ListItems) as the new list, as the screens call it on the adapter. */
    fun submitItems(items: List<Any>) = submitItems(this, items.filterIsInstance<ListItem>())
}
