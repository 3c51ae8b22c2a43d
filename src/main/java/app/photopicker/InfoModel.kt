package app.photopicker

import app.list.ListItem

/**
 * A title and value pair shown as one list row.
 */
data class InfoModel(
        val title: String,
        val value: String
) : ListItem
