/*
 * Immutable list row holding an ad's numeric identity and string id.
 */
package feed.items

import adapter.ListItem

data class AdsItem(
    val identity: Long,
    val id: String
) : ListItem
