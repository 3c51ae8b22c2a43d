package pager

/** A pager's page record, ordered by its position. */
class PagerItemInfo {
    /**
     * The page's index in the adapter; 0 until set.
     */
    @JvmField var position: Int = 0
}
