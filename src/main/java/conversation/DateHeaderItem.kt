package conversation

import adapter.ListItem

/**
 * The header row above a conversation list, keyed by the number it shows.
 */
data class DateHeaderItem(val timestamp: Int) : ListItem
