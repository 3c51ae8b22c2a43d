package ui.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over the layouts it is given (subclasses inflate layouts[0] and pick the binding
 * class): it keeps the rows' data and has each holder bind its item. Subclasses build holders in
 * createViewHolder(parent) or onCreateViewHolder(parent), whichever they override.
 */
abstract class LayoutListAdapter(val layouts: ArrayList<Int>) : RecyclerView.Adapter<BindingViewHolder>() {

    val layoutIds: List<Int> get() = layouts

    val items = ArrayList<Any?>()

    /**
     * These two call each other, so a subclass must override at least one. Otherwise creating a
     * holder recurses until the stack overflows.
     */
    open fun createViewHolder(parent: ViewGroup): BindingViewHolder = onCreateViewHolder(parent)

    open fun onCreateViewHolder(parent: ViewGroup): BindingViewHolder = createViewHolder(parent)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder = createViewHolder(parent)

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /** Replaces the rows with the given list. */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: Any) {
        items.clear()
        // data must be a List. The cast runs after the old rows are already cleared.
        items.addAll(data as List<*>)
        notifyDataSetChanged()
    }

    /**
     * A null list clears the rows.
     */
    fun submitList(data: List<*>?) = setData(data ?: emptyList<Any?>())

    fun setItem(data: List<*>?) = setData(data ?: emptyList<Any?>())

    fun removeItem(position: Int) {
        // Out-of-range positions are ignored rather than throwing.
        if (position !in items.indices) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    /** Replaces the rows with [data] (the older binders' name for setData). */
    fun setItems(data: List<*>) = setData(data)
}
