/*
 * Holds one title and value pair as an item for a shared list adapter.
 */
package app.photopicker

import adapter.ListItem

data class InfoModel(
        val title: String,
        val value: String
) : ListItem
