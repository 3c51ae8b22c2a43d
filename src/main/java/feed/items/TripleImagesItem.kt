/*
 * List row with three image URLs, a count of the rest, and all URLs.
 */
package feed.items

import adapter.ListItem
import image.ImageUrls

data class TripleImagesItem(
    val tripleUrls: ImageUrls,
    val numOfRest: Int,
    val allULRs: List<String>
) : ListItem
