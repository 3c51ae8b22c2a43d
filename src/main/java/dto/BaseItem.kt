package dto

import adapter.ListItem

/** An entry of the nearby tab's grid; its view type picks the card layout (0 center, 2 upscale, 3 ad, else card). */
interface BaseItem : ListItem {
    /**
     * Any value other than 0, 2 or 3, including 1, falls to the plain card.
     */
    fun viewType(): Int
}
