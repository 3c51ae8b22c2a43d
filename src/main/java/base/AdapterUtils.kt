package base

import adapter.ListItem
import ui.base.ScreenListAdapter

/*
 * The forms in which screens hand a new list to a ScreenListAdapter; all go through
 * ScreenListAdapter.submitItems.
 */

fun submitItems(adapter: ScreenListAdapter, items: List<ListItem>) = ScreenListAdapter.submitItems(adapter, items)

/**
 * Renamed on the JVM, where it would clash with the top-level submitItems taking the same
 * parameters.
 */
@JvmName("submitItemsTo")
fun ScreenListAdapter.submitItems(items: List<ListItem>) = ScreenListAdapter.submitItems(this, items)

object AdapterUtils {
    fun updateItems(adapter: ScreenListAdapter, items: List<ListItem>) = ScreenListAdapter.submitItems(adapter, items)

    /** For screens that keep their adapter in a lazy holder. */
    fun updateItems(adapter: Lazy<*>, items: List<ListItem>) = updateItems(adapter.value as ScreenListAdapter, items)
}
