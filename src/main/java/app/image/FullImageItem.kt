/*
 * A list item that carries only one image URL.
 */
package app.image

import adapter.ListItem

data class FullImageItem (
    internal val url: String
) : ListItem
