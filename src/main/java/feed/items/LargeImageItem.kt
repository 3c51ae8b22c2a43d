/*
 * List row for one image URL plus the full URL list.
 */
package feed.items

import adapter.ListItem

data class LargeImageItem(
    val url: String,
    val allULRs: List<String>
) : ListItem {
    /**
     * Read-only aliases that return the constructor values unchanged.
     */
    val image: String get() = url
    val images: List<String> get() = allULRs
}
