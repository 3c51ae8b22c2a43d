package ui.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A list row built from a data binding; bind shows one item of its adapter's data. */
open class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Does nothing by default. Rows that show data override it.
     */
    open fun bind(item: Any?) {}
}
