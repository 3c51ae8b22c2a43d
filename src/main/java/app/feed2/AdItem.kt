/*
 * Explore list entry of view type 3 whose equality, hash and text form depend only on its index
 * string.
 */
package app.feed2

import explore.ExploreItem

class AdItem : ExploreItem(3) {
    val index: String = ""
    override val viewType: Int
        get() = 3

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdItem) return false
        return index == other.index
    }

    override fun hashCode(): Int = index.hashCode()

    override fun toString(): String = "AdItem(index=$index)"
}
