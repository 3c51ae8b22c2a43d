package feed.items

import adapter.ListItem

/**
 * List row with id, name, age, image URLs, mood and a like count kept as text; the three flags
 * default to true.
 */
data class PreviewImageItem(
    val id: String,
    val name: String,
    val age: Int,
    val listUrl: List<String>,
    val isAuthenticated: Boolean = true,
    val isOnTop: Boolean = true,
    val isVerifyHullo: Boolean = true,
    val mood: Int,
    val likeCount: String
) : ListItem
