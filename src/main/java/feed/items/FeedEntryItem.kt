package feed.items

import adapter.ListItem

/** A feed row that stands for one entry, known by its id. */
data class FeedEntryItem(val id: String) : ListItem

/** A feed row that stands for a position in the feed. */
data class FeedIndexItem(val index: Int) : ListItem
