package pager

import android.view.ViewGroup

/** A pager child's layout params: a decor view (title strip) or the page at a position. */
class PagerLayoutParams : ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT) {
    /**
     * New params are a page filling the pager both ways at position 0 until set.
     */
    @JvmField var isDecor: Boolean = false
    @JvmField var position: Int = 0
}
