/*
 * List row wrapping a list of tags.TagItem values; equality compares the list.
 */
package feed.items

import adapter.ListItem

data class TagsItem(
    val tags: List<tags.TagItem>
) : ListItem
