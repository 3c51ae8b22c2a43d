package items

/** An entry ordered by its key. */
interface KeyedItem {
    /**
     * The key is nullable and star-projected, so users must handle null and keys of differing
     * types.
     */
    val key: Comparable<*>?
}
